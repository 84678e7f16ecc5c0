/*
 * A group of recommended style items keyed by groupKey, rendered with the recommend-group view
 * type. Reading selected ids and changing selection are handed to CanvasUtils helpers. withStyles
 * and withItemSelected instead build data-class copies, so the receiver's own properties stay
 * unchanged.
 */
package styles.select.model.items

import androidx.transition.CanvasUtils
import com.beltavia.select.styles.models.group.StyleGroupType

data class RecommendStyleGroupItem(
    override val groupKey : String,
    override val styles: List<RecommendStyleItem>
) : StyleGroup<RecommendStyleItem> {
    override fun viewType(): Int = StyleGroupType.RECOMMEND_GROUP.viewType

    override val selectedStyleIds: List<Int>
        get() = CanvasUtils.selectedStyleIds(this)

    override fun setSelected(styleId: Int, selected: Boolean) {
        CanvasUtils.setStyleSelected(this, styleId, selected)
    }

    /**
     * Returns a new item in which only the selected flag differs; the old item is left as it was.
     */
    override fun withItemSelected(oldItem: RecommendStyleItem, selected: Boolean): RecommendStyleItem {
        return oldItem.copy(selected = selected)
    }

    override fun withStylesUnselected(styleIds: List<Int>): StyleGroup<RecommendStyleItem> {
        return CanvasUtils.withStylesUnselected(this, styleIds)
    }

    override fun withStyleSelected(styleId: Int, selected: Boolean): StyleGroup<RecommendStyleItem> {
        return CanvasUtils.withStyleSelected(this, styleId, selected)
    }

    override fun withStyles(newStyles: List<RecommendStyleItem>): StyleGroup<RecommendStyleItem> {
        return copy(styles = newStyles)
    }
}
