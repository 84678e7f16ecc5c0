/*
 * Diff rules for typed style items: rows match by styleId, count as unchanged only when fully
 * equal, and otherwise report which shown fields changed as integer codes.
 */
package app.select.styles.typed

import androidx.recyclerview.widget.DiffUtil
import styles.select.model.items.TypedStyleItem

class TypedStyleDiffCallback : DiffUtil.ItemCallback<TypedStyleItem>() {
    override fun areItemsTheSame(
        oldItem: TypedStyleItem,
        newItem: TypedStyleItem
    ): Boolean {
        return oldItem.styleId == newItem.styleId
    }

    override fun areContentsTheSame(
        oldItem: TypedStyleItem,
        newItem: TypedStyleItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Codes are 1 for selected, 2 for showImgId and 3 for name; toggling selected with the same
     * image and name yields [1], and an empty list results when only other fields differ.
     */
    override fun getChangePayload(oldItem: TypedStyleItem, newItem: TypedStyleItem): Any? {
        val payloads = mutableListOf<Int>()
        if (oldItem.selected != newItem.selected) {
            payloads.add(1)
        }
        if (oldItem.showImgId != newItem.showImgId) {
            payloads.add(2)
        }
        if (oldItem.name != newItem.name) {
            payloads.add(3)
        }
        return payloads
    }
}
