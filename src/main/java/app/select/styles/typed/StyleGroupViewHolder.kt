/*
 * Binds one group row of typed styles: a header showing group name and key, plus a nested list fed
 * through a per-holder TypedStyleAdapter that passes item clicks to itemClickListener.
 */
package app.select.styles.typed

import androidx.core.view.isGone
import app.list.adapter.ItemViewHolder
import app.list.loadmore.ViewTyped
import app.ui.styles.views.StyleListBinding
import styles.select.model.items.TypedStyleGroupItem

class StyleGroupViewHolder(
    val binding: StyleListBinding,
    itemClickListener: (Int, Boolean) -> Unit
) : ItemViewHolder<TypedStyleGroupItem>(binding.root) {
    /**
     * Built on first use and then kept, so every later bind of this holder reuses the same
     * adapter.
     */
    val adapter by lazy {
        TypedStyleAdapter(itemClickListener)
    }

    fun bindHeader(model: TypedStyleGroupItem) {
        binding.styleGroupNameView.isGone = model.groupName.isNullOrBlank()
        binding.styleGroupNameView.text = model.groupName
        binding.styleTypeNameView.text = model.groupKey
    }

    override fun bind(model: TypedStyleGroupItem) {
        bindHeader(model)
        adapter.submitItems(model.styles)
    }

    override fun bindWithNestedPayload(model: TypedStyleGroupItem, payloads: List<List<Int>>) {
        bindHeader(model)

        // Each inner list holds one item's change codes; the styles are resubmitted only when some
        // list is non-empty, so header-only updates skip the nested list.
        if (payloads.any { it.isNotEmpty() }) {
            adapter.submitItems(model.styles)
        }
    }
}
