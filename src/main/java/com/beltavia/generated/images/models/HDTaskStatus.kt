/*
 * Maps raw status strings to task states through a lookup that falls back instead of failing.
 */
package com.beltavia.generated.images.models

enum class HDTaskStatus(val status: String) {
    UNKNOWN("unknown"),
    DOWNLOADING("downloading"),
    COMPLETED("completed"),
    FAILED("failed") ;

    companion object {
        fun fromStatus(status: String?): HDTaskStatus {
            // Matches exact, case-sensitive strings, so null or "Completed" gives UNKNOWN.
            return values().firstOrNull { it.status == status } ?: UNKNOWN
        }
    }
}
