/*
 * Click listener that always reports the bound recommend style as deselected, passing its styleId
 * with false to itemClickListener.
 */
package app.select.styles.typed

import android.view.View
import styles.select.model.items.RecommendStyleItem

/**
 * 取消选中风格样式点击事件
 */
class StyleDeselectClickListener(val itemClickListener: (styleId: Int, select: Boolean) -> Unit, val styleItem: RecommendStyleItem): View.OnClickListener {
    override fun onClick(v: View?) {
        itemClickListener(styleItem.styleId, false)
    }
}
