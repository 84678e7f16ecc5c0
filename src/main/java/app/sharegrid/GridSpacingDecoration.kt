/*
 * Gives each cell of a two-column grid its offsets. The horizontal spacing is split between the
 * two columns, and top spacing is added from the second row on.
 */
package app.sharegrid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
  spanCount: Int,
  val spacing: Int,
  includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)
    val column = position % 2

    // 计算边距：按列分配左右间隔
    outRect.left = column * spacing / 2
    // Column comes from position % 2. With spacing 10, column 0 gets left 0 and right 5, and
    // column 1 gets left 5 and right 0.
    outRect.right = spacing - (column + 1) * spacing / 2
    if (position >= 2) {
      // 设置顶部边距
      outRect.top = spacing
    }
  }
}
