/*
 * Click listener that passes the style's styleId and the inverse of its selected flag to the
 * owner's itemClickListener.
 */
package app.select.styles.typed

import android.view.View
import styles.select.model.items.TypedStyleItem

class GroupStyleToggleClickListener(val owner: TypedStyleViewHolder, val styleItem: TypedStyleItem): View.OnClickListener {
    override fun onClick(v: View?) {
        owner.itemClickListener(styleItem.styleId, !styleItem.selected)
    }
}
