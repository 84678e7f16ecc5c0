/*
 * Holds one group row and creates its nested ImageAdapter lazily, so each row keeps its own
 * adapter across rebinds.
 */
package app.sharegrid

import androidx.recyclerview.widget.RecyclerView
import app.share.binding.ShareListBinding
import app.grid.image.GridImageItem

class ImageGroupHolder(
  val binding: ShareListBinding,
  itemClickListener: (GridImageItem) -> Unit,
  val indexOfSelected: (GridImageItem?) -> Int?
) : RecyclerView.ViewHolder(binding.root) {
   val imageAdapter: ImageAdapter by lazy { ImageAdapter(itemClickListener, indexOfSelected) }
}
