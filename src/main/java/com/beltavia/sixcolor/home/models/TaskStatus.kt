/*
 * Pairs each view type with the raw status string sent by the server.
 */
package com.beltavia.sixcolor.home.models

enum class TaskStatus(val viewType: Int, val status: String) {
    UNKNOWN(0, ""),
    GENERATING(1, "generating"),
    FINISHED(2, "finished");

    companion object
}
