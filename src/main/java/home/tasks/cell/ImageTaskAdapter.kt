/*
 * Builds image task rows by picking a view holder from the row's view type, and gives the same
 * click callback to both the generating and finished holders. The view type is turned back into a
 * task status, so it must equal some ImageTaskStatus.viewType to get a real layout. Change
 * detection goes through ImageTaskDiffCallback.
 */
package home.tasks.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.DiffListAdapter
import app.home.binding.GeneratingTaskItemBinding
import app.home.binding.ImageTasksAvatarBinding
import i.f.h.q.model.ImageTaskItem
import com.beltavia.home.tasks.models.ImageTaskStatus

class ImageTaskAdapter(
    private val itemClickListener: (ImageTaskItem) -> Unit
) : DiffListAdapter<ImageTaskItem>() {

    /**
     * Created once on first use, so every createDiffCallback call returns the same instance.
     */
    private val diffCallback by lazy { ImageTaskDiffCallback() }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ImageTaskItem> = diffCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type that no status claims falls back to UNKNOWN, which gives a blank row instead
        // of an error.
        val taskStatus = ImageTaskStatus.values().firstOrNull { it.viewType == viewType }
            ?: ImageTaskStatus.UNKNOWN

        return when (taskStatus) {
            ImageTaskStatus.GENERATING -> { // 生成中
                val binding = GeneratingTaskItemBinding.inflate(inflater, parent, false)
                GeneratingTaskViewHolder(binding, itemClickListener)
            }

            ImageTaskStatus.FINISHED -> { // 已生成
                val binding = ImageTasksAvatarBinding.inflate(inflater, parent, false)
                GeneratedTaskViewHolder(binding, itemClickListener)
            }

            ImageTaskStatus.UNKNOWN -> {
                val emptyView = View(parent.context)
                EmptyViewHolder(emptyView)
            }
        }
    }
}
