/*
 * Click listener that asks the owning TypedStyleViewHolder's itemClickListener to flip the clicked
 * style's current selected state.
 */
package app.select.styles.typed

import android.view.View
import styles.select.model.items.TypedStyleItem

class GroupStyleToggleClickHandler(val owner: TypedStyleViewHolder, val styleItem: TypedStyleItem): View.OnClickListener {
    override fun onClick(v: View?) {
        owner.itemClickListener(styleItem.styleId, !styleItem.selected)
    }
}
