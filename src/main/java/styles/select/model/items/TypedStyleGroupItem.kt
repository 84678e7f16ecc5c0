package styles.select.model.items

import androidx.transition.CanvasUtils
import com.beltavia.select.styles.models.group.StyleGroupType

data class TypedStyleGroupItem(
    override val groupKey : String,
    override val styles: List<TypedStyleItem>,
    var groupName: String? = ""
) : StyleGroup<TypedStyleItem> {
    override fun viewType(): Int = StyleGroupType.TYPED_GROUP.viewType

    override val selectedIndices: List<Int>
        get() = CanvasUtils.Z0(this)

    override fun setSelected(index: Int, selected: Boolean) {
        CanvasUtils.a2(this, index, selected)
    }

    /**
     * The copy keeps groupKey and groupName; only styles change.
     */
    override fun withStyles(newStyles: List<TypedStyleItem>): StyleGroup<TypedStyleItem> {
        return copy(styles = newStyles)
    }

    /**
     * Returns a copy; the item held in styles is not modified.
     */
    override fun withItemSelected(oldItem: TypedStyleItem, selected: Boolean): TypedStyleItem {
        return oldItem.copy(selected = selected)
    }

    override fun withSelectedIndices(indices: List<Int>): StyleGroup<TypedStyleItem> {
        return CanvasUtils.d0(this, indices)
    }

    override fun withSelectedAt(index: Int, selected: Boolean): StyleGroup<TypedStyleItem> {
        return CanvasUtils.Y0(this, index, selected)
    }
}
