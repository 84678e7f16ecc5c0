/*
 * Adapter for the style selection list, whose rows are style groups diffed by
 * StyleItemDiffCallback. For each view type it builds either a recommend-group holder or a
 * three-column grid holder, and it passes itemClickListener to both. It also gives the section
 * header for a position, read from the current list.
 */
package app.select.styles.typed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import app.list.adapter.DiffListAdapter
import app.ui.styles.views.StyleListBinding
import app.ui.styles.views.StyleTypeBinding
import styles.select.model.items.RecommendStyleGroupItem
import styles.select.model.items.StyleGroup
import styles.select.model.items.TypedStyleGroupItem
import com.beltavia.select.styles.models.group.StyleGroupType
import androidx.recyclerview.widget.DiffUtil

class StyleGroupAdapter(val itemClickListener: (styleId: Int, isSelected: Boolean) -> Unit) : DiffListAdapter<StyleGroup<*>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only the first three StyleGroupType constants are matched against viewType. An unknown
        // viewType falls back to TYPED_GROUP.
        val groupType = StyleGroupType.values().take(3).find { it.viewType == viewType } ?: StyleGroupType.TYPED_GROUP
        // 序号 0、1 使用推荐分组布局，序号 2 使用分类分组布局
        return when (groupType.ordinal) {
            0, 1 -> {
                val binding = StyleTypeBinding.inflate(layoutInflater, parent, false)
                RecommendGroupViewHolder(binding, itemClickListener)
            }
            2 -> {
                val binding = StyleListBinding.inflate(layoutInflater, parent, false)
                val vh = StyleGroupViewHolder(binding, itemClickListener)
                binding.styleListView.apply {
                    adapter = vh.adapter
                    layoutManager = GridLayoutManager(context, 3)
                    // The spacing is given in dp and converted to pixels by density: at density
                    // 2.0 that is 12 px between columns and 24 px between rows.
                    addItemDecoration(GridSpacingItemDecoration(3, (6 * DisplayUtils.getDisplayMetrics().density).toInt(), (12 * DisplayUtils.getDisplayMetrics().density).toInt(), false))
                }
                vh
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A single callback instance is built on first use and returned on every createDiffCallback
     * call.
     */
    private val diffCallback by lazy { StyleItemDiffCallback() }

    override fun createDiffCallback(): DiffUtil.ItemCallback<StyleGroup<*>> = diffCallback

    /**
     * 获取风格列表当前position的section header信息
     *
     * @param position 列表中的位置
     * @return 标题与次级分组key（可为空）组成的Pair；位置越界时返回null
     */
    fun getSectionHeader(position: Int): Pair<String, String?>? {
        val tempList = listDiffer.currentList
        val current = tempList.getOrNull(position) ?: return null
        // Every typed group takes its title from the first typed group in the list.
        val firstTypedGroup = tempList.firstOrNull { it is TypedStyleGroupItem } as? TypedStyleGroupItem

        // For the list [recommend R, typed T1, typed T2], position 2 gives (T1.groupName,
        // T2.groupKey) and position 0 gives (R.groupKey, null).
        return when (current) {
            is TypedStyleGroupItem -> {
                (firstTypedGroup?.groupName ?: "") to current.groupKey
            }
            is RecommendStyleGroupItem -> {
                current.groupKey to null
            }
            else -> null
        }
    }
}
