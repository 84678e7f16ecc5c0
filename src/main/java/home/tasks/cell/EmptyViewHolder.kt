/*
 * Placeholder holder whose bind does nothing, used for rows with unknown status.
 */
package home.tasks.cell

import android.view.View
import app.list.adapter.ItemViewHolder
import i.f.h.q.model.ImageTaskItem

/**
 * 空的占位viewholder
 */
class EmptyViewHolder(
    itemView: View
) : ItemViewHolder<ImageTaskItem>(itemView) {

    override fun bind(item: ImageTaskItem) {
    }
}
