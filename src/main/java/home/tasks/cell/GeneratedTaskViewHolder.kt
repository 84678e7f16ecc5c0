/*
 * Shows a generated task as a titled cell of avatar images, with taps sent to the holder's
 * callback. A full bind also logs a display event, while a payload bind only refreshes the title
 * and listener, and the avatars when asked.
 */
package home.tasks.cell

import androidx.transition.CanvasUtils
import app.list.adapter.ItemViewHolder
import app.home.binding.ImageTasksAvatarBinding
import i.f.h.q.model.ImageTaskItem
import com.beltavia.home.tasks.models.GeneratedTaskItem

class GeneratedTaskViewHolder(
    val binding: ImageTasksAvatarBinding,
    val itemClickListener: (ImageTaskItem) -> Unit,
) : ItemViewHolder<GeneratedTaskItem>(binding.root) {

    override fun bind(item: GeneratedTaskItem) {
        CanvasUtils.sendTaskCellEvent("/event/Homepage/TaskCell/Display", item)
        binding.root.setOnClickListener(GeneratedTaskClickListener(item, this))
        binding.titleView.text = item.detailDesc()
        binding.avatarsView.setAvatars(item.images)
    }

    override fun bindWithPayload(item: GeneratedTaskItem, payloads: List<Int>) {
        binding.root.setOnClickListener(GeneratedTaskClickListener(item, this))
        binding.titleView.text = item.detailDesc()
        // Payload 1 marks changed images; any other payload leaves the avatars as they are.
        if (payloads.contains(1)) {
            binding.avatarsView.setAvatars(item.images)
        }
    }
}
