/*
 * Forwards a cell click with its bound item to the adapter's callback; a null item does nothing.
 */
package app.sharegrid

import android.view.View
import app.grid.image.GridImageItem

class ItemClickListener(
  val item: GridImageItem?,
  val adapter: ImageAdapter
) : View.OnClickListener {
  override fun onClick(view: View) {
    item?.let { adapter.onItemClickListener(item) }
  }

}
