/*
 * Adapter for a group's style items: each row inflates a StyleSelectorBinding without attaching it
 * to the parent and wraps it in a TypedStyleViewHolder sharing one click callback, while
 * TypedStyleDiffCallback decides how submitted lists are diffed.
 */
package app.select.styles.typed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.DiffListAdapter
import app.ui.styles.views.StyleSelectorBinding
import styles.select.model.items.TypedStyleItem

class TypedStyleAdapter(
    private val itemClickListener: (Int, Boolean) -> Unit
) : DiffListAdapter<TypedStyleItem>() {

    /**
     * viewType is ignored, so every row gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TypedStyleViewHolder(
            StyleSelectorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<TypedStyleItem> = TypedStyleDiffCallback()
}
