/*
 * Holds one image cell's views, its selection callback and the imageId last loaded into it.
 */
package app.sharegrid

import androidx.recyclerview.widget.RecyclerView
import app.grid.image.GridImageItem
import app.share.binding.GroupItemBinding

class ImageItemHolder(
  val binding: GroupItemBinding, val indexOfSelected: (GridImageItem?) -> Int?
) : RecyclerView.ViewHolder(binding.imageFrame) {
  var boundImageUrl: String? = null

}
