/*
 * Click listener that always reports the bound recommend style as selected, passing its styleId
 * with true to itemClickListener.
 */
package app.select.styles.typed

import android.view.View
import styles.select.model.items.RecommendStyleItem

/**
 * 选定风格样式点击事件
 */
class StyleSelectClickListener(val itemClickListener: (styleId: Int, select: Boolean) -> Unit, val styleItem: RecommendStyleItem): View.OnClickListener {
    override fun onClick(v: View?) {
        itemClickListener(styleItem.styleId, true)
    }
}
