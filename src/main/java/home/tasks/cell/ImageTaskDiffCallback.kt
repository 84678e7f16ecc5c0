/*
 * Decides which image task rows are the same, whether they changed, and what payload to send. Two
 * rows match only when both their id and their status are equal, so a task that moves from
 * generating to finished is replaced rather than updated in place. Payloads are lists of Int: [1]
 * or [0] for finished tasks, depending on whether their images changed, [2] when a generating
 * task's remaining minutes changed, and an empty list otherwise.
 */
package home.tasks.cell

import androidx.recyclerview.widget.DiffUtil
import i.f.h.q.model.ImageTaskItem
import com.beltavia.home.tasks.models.GeneratedTaskItem
import com.beltavia.home.tasks.models.GeneratingTaskItem

class ImageTaskDiffCallback : DiffUtil.ItemCallback<ImageTaskItem>() {

    override fun areItemsTheSame(oldItem: ImageTaskItem, newItem: ImageTaskItem): Boolean {
        return oldItem.id == newItem.id && oldItem.taskStatus == newItem.taskStatus
    }

    override fun areContentsTheSame(oldItem: ImageTaskItem, newItem: ImageTaskItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ImageTaskItem, newItem: ImageTaskItem): Any? {
        return when {
            oldItem::class.java != newItem::class.java -> {
                emptyList<Int>()
            }

            newItem is GeneratedTaskItem && oldItem is GeneratedTaskItem -> {
                getGeneratedTaskPayload(oldItem, newItem)
            }

            newItem is GeneratingTaskItem && oldItem is GeneratingTaskItem -> {
                getGeneratingTaskPayload(oldItem, newItem)
            }

            else -> {
                emptyList<Int>()
            }
        }
    }

    /**
     * 返回1即为需要触发更新
     */
    private fun getGeneratedTaskPayload(oldItem: GeneratedTaskItem, newItem: GeneratedTaskItem): Any? {
        // A null or empty new image list gives an empty payload. A list of the same size whose
        // imageId and hdImageId match at every index gives [0]. For example, three images with one
        // new hdImageId give [1], and so does going from 3 to 4 images or starting from an empty
        // old list.
        return if (!newItem.images.isNullOrEmpty()) {
            var needUpdate = true
            if (!oldItem.images.isNullOrEmpty() && newItem.images.size == oldItem.images.size) {
                needUpdate = false
                for (i in newItem.images.indices) {
                    val newImg = newItem.images[i]
                    val oldImg = oldItem.images[i]
                    if (newImg.imageId != oldImg.imageId
                        || newImg.hdImageId != oldImg.hdImageId
                    ) {
                        needUpdate = true
                        break
                    }
                }
            }
            listOf(if (needUpdate) 1 else 0)
        } else {
            emptyList<Int>()
        }
    }

    private fun getGeneratingTaskPayload(oldItem: GeneratingTaskItem, newItem: GeneratingTaskItem): Any? {
        return if (newItem.remainMins != oldItem.remainMins) {
            listOf(2)
        } else {
            emptyList<Int>()
        }
    }
}
