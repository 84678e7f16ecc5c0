/*
 * Base image task row whose view type comes from taskStatus. The field is marked transient, and
 * TaskStatusDeserializer sets it after parsing.
 */
package i.f.h.q.model

import app.list.loadmore.ViewTyped
import app.home.res.TaskHomeManager
import com.beltavia.home.tasks.models.ImageTaskStatus

abstract class ImageTaskItem(
    val id: Int = 0,
    val createdTime: Long = 0L,
    val imageCount: Int = 0,
    taskStatus: ImageTaskStatus = ImageTaskStatus.UNKNOWN
) : ViewTyped {

    @Transient
    internal var taskStatus = taskStatus

    fun detailDesc(): String {
        return TaskHomeManager.formatTitle(createdTime, imageCount)
    }

    override fun viewType(): Int = taskStatus.viewType
}
