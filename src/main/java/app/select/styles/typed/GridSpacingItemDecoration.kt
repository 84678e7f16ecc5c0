/*
 * Item offsets for a three-column grid: the horizontal spacing is split so that every cell gives
 * up the same width, and each row after the first gets verticalSpacing above it.
 */
package app.select.styles.typed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 风格分类分组列表Item之间的间距
 * 水平方向上的间距均分，垂直方向上的间距设置为配置值
 */
class GridSpacingItemDecoration(spanCount: Int, val horizontalSpacing: Int, val verticalSpacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 3

        // With horizontalSpacing 18, columns 0, 1 and 2 get left 0, 6 and 12 and right 12, 6 and
        // 0, so each cell loses 12.
        outRect.left = column * horizontalSpacing / 3
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / 3

        if (position >= 3) {
            outRect.top = verticalSpacing
        }
    }
}
