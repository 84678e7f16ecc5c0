/*
 * Binds a flat list of grid images to square cells, each showing the image, an HD marker and a
 * selection badge. The indexOfSelected callback controls the badge: null hides it, a non-negative
 * index shows its one-based number, and a negative value shows it unselected and empty. Loading is
 * skipped when a cell already holds the same imageId, so a rebind for badge changes does not
 * reload the image. Clicks go through ItemClickListener back to onItemClickListener.
 */
package app.sharegrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.CanvasUtils
import com.beltavia.business.ui.IhtImageContainer
import com.beltavia.select.photos.picker.view.SquareFrameLayout
import app.util.DisplayUtils
import app.ui.generatedimages.LayoutIds
import app.ui.generatedimages.ViewIds
import app.grid.image.GridImageItem
import app.share.binding.GroupItemBinding

class ImageAdapter(
  val onItemClickListener: (GridImageItem) -> Unit,
  val indexOfSelected: (GridImageItem?) -> Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * The owning adapter fills this list directly and must call notifyDataSetChanged afterwards.
   */
  val items: MutableList<GridImageItem> by lazy { ArrayList() }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder, position: Int
  ) {
    val holder = (viewHolder as ImageItemHolder)
    val dataItem = items.getOrNull(position)

    // Example: a badge of 2 gives a selected badge reading "3", and -1 gives an unselected badge
    // with empty text.
    val badge = holder.indexOfSelected(dataItem)
    holder.binding.shareSelectTagView.visibility = if (badge != null) View.VISIBLE else View.GONE
    badge?.let {
      holder.binding.shareSelectTagView.isSelected = badge >= 0
      holder.binding.shareSelectTagView.text =
        if (badge >= 0) (badge + 1).toString() else ""

    }
    holder.binding.hdView.visibility = if (dataItem?.isHD == true) View.VISIBLE else View.GONE

    val newUrl = dataItem?.imageId
    // Any pending request is cleared before a new one starts, so a recycled cell cannot receive an
    // older image.
    if (holder.boundImageUrl != newUrl) {
      holder.boundImageUrl = newUrl

      coil.util.CoilUtils.clear(holder.binding.imageContainer.imageView)
      if (newUrl.isNullOrBlank()) {
        holder.binding.imageContainer.showPlaceholder(true)
      } else {
        // the trailing 14 marks which arguments take their default values
        CanvasUtils.loadImage(
          holder.binding.imageContainer.imageView, newUrl, 0, false, null,
          { request: coil.request.ImageRequest.Builder -> request.target(holder.binding.imageContainer.imageViewTarget) }, 14
        )
      }

    }
    // A new listener is made on each bind and holds the item at this position. A null item makes
    // the click do nothing.
    holder.binding.imageFrame.setOnClickListener(ItemClickListener(dataItem, this))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(LayoutIds.iht_grid_image_item, parent, false)
    // id always holds the last view looked up, so the exception names the one that was not found.
    var id = ViewIds.hdView
    val hdView = view.findViewById<TextView>(id)
    if (hdView != null) {
      id = ViewIds.imageContainer
      val imageContainer = view.findViewById<IhtImageContainer>(id)
      if (imageContainer != null) {
        id = ViewIds.shareSelectTagView
        val shareSelectTagView = view.findViewById<TextView>(id)
        if (shareSelectTagView != null) {
          val binding = GroupItemBinding(view as SquareFrameLayout, hdView, imageContainer, shareSelectTagView)
          return ImageItemHolder(binding, indexOfSelected)
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  companion object {
    private val dp2px = DisplayUtils.displayMetrics().density
  }
}
