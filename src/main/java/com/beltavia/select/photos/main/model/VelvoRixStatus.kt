/*
 * Image statuses keyed by their text; SUCCESS and FAILED count as finished, UNKNOWN and FAILED as
 * ignorable.
 */
package com.beltavia.select.photos.main.model

enum class VelvoRixStatus(val text: String) {

    UNKNOWN(""),
    PENDING("pending"),
    SUCCESS("success"),
    FAILED("failed");

    val finished: Boolean
        get() = this === SUCCESS || this === FAILED

    val shouldIgnore: Boolean
        get() = this === UNKNOWN || this === FAILED

    companion object
}
