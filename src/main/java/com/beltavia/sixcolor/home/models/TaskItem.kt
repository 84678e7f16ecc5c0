/*
 * Holds one task record and maps its raw status string to a TaskStatus, caching the match after
 * the first read.
 */
package com.beltavia.sixcolor.home.models

import com.beltavia.common.model.IData

data class TaskItem(
    val id: Int = 0,
    val createdTime: Long = 0,
    val imageCount: Int = 0,
    val imageIds: List<String>? = null,
    val remainMins: Int = 0,
    val status: String? = ""
) : IData {
    /**
     * Declared in the body, so equals and copy ignore it and a copy starts uncached.
     */
    private var _taskStatus: TaskStatus? = null
    val taskStatus : TaskStatus
        get() {
            _taskStatus?.let { return it }
            // A null or unmatched status falls back to UNKNOWN.
            val status = TaskStatus.values().firstOrNull { it.status == status } ?: TaskStatus.UNKNOWN
            _taskStatus = status
            return status
        }
}
