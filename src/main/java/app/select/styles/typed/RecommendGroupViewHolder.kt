/*
 * Binds a recommend style group: it sets the group name and fills styleListView with one
 * RecommendStyleItemView per style. A full bind reuses the existing cells by index. A nested
 * payload from StyleItemDiffCallback updates only the removed, changed and inserted cells. Each
 * newly created cell sends a display event that carries the group's status.
 */
package app.select.styles.typed

import app.logging.event.LogEvent
import app.list.loadmore.ViewTyped
import app.list.adapter.ItemViewHolder
import app.ui.styles.views.StyleTypeBinding
import styles.select.model.items.RecommendStyleGroupItem
import com.beltavia.select.styles.adapter.RecommendStyleItemView
import com.beltavia.select.styles.models.group.StyleGroupType
import androidx.core.view.children

/**
 * 推荐样式分组的 ViewHolder
 */
class RecommendGroupViewHolder(val binding: StyleTypeBinding, val itemClickListener: (styleId: Int, isSelected: Boolean) -> Unit) : ItemViewHolder<RecommendStyleGroupItem>(binding.root) {
    override fun bind(item: RecommendStyleGroupItem) {
        binding.styleGroupNameView.text = item.groupKey
        val status = StyleGroupType.findByGroupName(item.groupKey).frogValue
        // The children are captured before removeAllViews so the old cells can be rebound and
        // re-added in order instead of being rebuilt.
        val children = binding.styleListView.children.toList()
        binding.styleListView.removeAllViews()
        for ((index, styleItem) in item.styles.withIndex()) {
            var cellView = children.getOrNull(index) as? RecommendStyleItemView
            // Only cells beyond the old child count are created, so the display event fires once
            // for each new cell.
            if (cellView == null) {
                cellView = RecommendStyleItemView(binding.root.context)
                LogEvent(null).let {
                    it.putExtra("status", status)
                    it.send("/event/StyleSelect/Cell/Display")
                }
            }
            cellView.bind(styleItem, itemClickListener)
            binding.styleListView.addView(cellView)
        }
    }

    /**
     * payloads holds the three index lists from getChangePayload in this order: removed old
     * indices, changed indices and inserted new indices.
     */
    override fun bindWithNestedPayload(item: RecommendStyleGroupItem, payloads: List<List<Int>>) {
        binding.styleGroupNameView.text = item.groupKey
        if (payloads.all { it.isEmpty() }) return

        val status = StyleGroupType.findByGroupName(item.groupKey).frogValue
        val children = binding.styleListView.children.toList()

        // 从后往前移除，避免前面的移除改变后面的下标
        for (r in payloads[0].sortedDescending()) {
            binding.styleListView.removeViewAt(r)
        }

        // A changed index is the same in the old and new lists, so the snapshot taken before the
        // removals still finds the right cell.
        for (c in payloads[1]) {
            val styleItem = item.styles.getOrNull(c) ?: continue
            val cellView = children.getOrNull(c) as? RecommendStyleItemView ?: continue
            cellView.bind(styleItem, itemClickListener)
        }

        // Inserted cells are placed at their index, in ascending order.
        for (n in payloads[2]) {
            val styleItem = item.styles.getOrNull(n) ?: continue
            val cellView = RecommendStyleItemView(binding.root.context)
            cellView.bind(styleItem, itemClickListener)
            LogEvent(null).let {
                it.putExtra("status", status)
                it.send("/event/StyleSelect/Cell/Display")
            }
            binding.styleListView.addView(cellView, n)
        }
    }
}
