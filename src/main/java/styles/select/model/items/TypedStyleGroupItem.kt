/*
 * A group of typed style items keyed by groupKey, rendered with the typed-group view type, with a
 * nullable, mutable groupName that defaults to an empty string. Reading selected ids and changing
 * selection go to CanvasUtils helpers. withStyles and withItemSelected build data-class copies
 * instead.
 */
package styles.select.model.items

import androidx.transition.CanvasUtils
import com.beltavia.select.styles.models.group.StyleGroupType

data class TypedStyleGroupItem(
    override val groupKey : String,
    override val styles: List<TypedStyleItem>,
    var groupName: String? = ""
) : StyleGroup<TypedStyleItem> {
    override fun viewType(): Int = StyleGroupType.TYPED_GROUP.viewType

    override val selectedStyleIds: List<Int>
        get() = CanvasUtils.selectedStyleIds(this)

    override fun setSelected(styleId: Int, selected: Boolean) {
        CanvasUtils.setStyleSelected(this, styleId, selected)
    }

    override fun withStyles(newStyles: List<TypedStyleItem>): StyleGroup<TypedStyleItem> {
        // The copy keeps groupKey and groupName and replaces only the styles list.
        return copy(styles = newStyles)
    }

    override fun withItemSelected(oldItem: TypedStyleItem, selected: Boolean): TypedStyleItem {
        return oldItem.copy(selected = selected)
    }

    override fun withStylesUnselected(styleIds: List<Int>): StyleGroup<TypedStyleItem> {
        return CanvasUtils.withStylesUnselected(this, styleIds)
    }

    override fun withStyleSelected(styleId: Int, selected: Boolean): StyleGroup<TypedStyleItem> {
        return CanvasUtils.withStyleSelected(this, styleId, selected)
    }
}
