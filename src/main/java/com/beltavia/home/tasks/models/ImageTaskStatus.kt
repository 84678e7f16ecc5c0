/*
 * Maps each task status string to a view type and the ImageTaskItem subclass that represents it.
 */
package com.beltavia.home.tasks.models

import i.f.h.q.model.EmptyTaskItem
import i.f.h.q.model.ImageTaskItem
import i.f.h.q.model.TaskStatusDeserializer

enum class ImageTaskStatus(val viewType: Int, val status: String) {
    UNKNOWN(0, ""),
    GENERATING(1, "generating"),
    FINISHED(2, "finished");

    /**
     * UNKNOWN, with an empty status, falls back to EmptyTaskItem; since this when is exhaustive, a
     * new constant will not compile until mapped here.
     */
    fun itemClass(): Class<out ImageTaskItem> {
        return when (this) {
            UNKNOWN -> EmptyTaskItem::class.java
            GENERATING -> GeneratingTaskItem::class.java
            FINISHED -> GeneratedTaskItem::class.java
        }
    }

    companion object {
        val deserializer = TaskStatusDeserializer
    }
}
