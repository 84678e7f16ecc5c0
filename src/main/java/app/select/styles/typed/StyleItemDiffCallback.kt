/*
 * Diffs style groups by groupKey and by full equality. For changed groups it builds a payload of
 * three index lists, removed, changed and inserted, which RecommendGroupViewHolder applies to its
 * cells.
 */
package app.select.styles.typed

import styles.select.model.items.StyleGroup
import androidx.recyclerview.widget.DiffUtil

class StyleItemDiffCallback : DiffUtil.ItemCallback<StyleGroup<*>>() {
    override fun areContentsTheSame(oldItem: StyleGroup<*>, newItem: StyleGroup<*>): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: StyleGroup<*>, newItem: StyleGroup<*>): Boolean = oldItem.groupKey == newItem.groupKey

    override fun getChangePayload(oldItem: StyleGroup<*>, newItem: StyleGroup<*>): Any {
        val removed = mutableListOf<Int>()
        val changed = mutableListOf<Int>()
        val inserted = mutableListOf<Int>()

        for ((index, oS) in oldItem.styles.withIndex()) {
            // ni is -1 when no new style has this id.
            val ni = newItem.styles.indexOfFirst { noS -> oS.id == noS.id }
            when {
                ni < 0 -> {
                    removed.add(index)
                }
                // Only a change at the same index is reported; a moved style that also changed is
                // removed here and inserted below at its new index.
                ni == index && oS != newItem.styles[ni] -> {
                    changed.add(ni)
                }
                oS != newItem.styles[ni] -> {
                    removed.add(index)
                }
            }
        }

        for ((index, niS) in newItem.styles.withIndex()) {
            // A new style counts as inserted unless an old style has the same id and either sits
            // at the same index or is equal to it. For example, old [a, b] and new [b', a] give
            // [[1], [], [0]]; a only moved and did not change, so it appears in no list.
            if (oldItem.styles.withIndex().all { (oi, oS) -> oS.id != niS.id || (oi != index && oS != niS) }) {
                inserted.add(index)
            }
        }

        return listOf(removed, changed, inserted)
    }
}
