/*
 * Shows one row per group: a style name above a nested two-column grid of that group's images. In
 * selection mode, each row's selection callback returns the item's index in selectedIds (-1 when
 * absent); outside selection mode it returns null, which hides badges. Clicks report the item
 * together with the whole groups list. selectedIds and selectionMode are read only at bind time,
 * so callers must notify the adapter after changing them.
 */
package app.sharegrid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.share.binding.ShareListBinding
import app.ui.generatedimages.LayoutIds
import app.ui.generatedimages.ViewIds
import app.grid.image.GridImageItem
import app.grid.image.GroupImageItem
import app.util.DisplayUtils

class ImageGroupAdapter(
  val itemClickListener: (GridImageItem, List<GroupImageItem>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val groups: MutableList<GroupImageItem> by lazy { ArrayList() }
  /**
   * The order of ids sets the badge number: the first id shows 1.
   */
  val selectedIds: MutableList<String> by lazy { ArrayList() }
  var selectionMode: Boolean = false

  override fun getItemCount(): Int = groups.size

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder, position: Int
  ) {
    val holder = viewHolder as ImageGroupHolder
    val group = groups.getOrNull(position)
    group?.let {
      holder.binding.styleNameView.text = it.styleName
      // The holder is reused across groups, so the nested list is replaced whole and fully
      // refreshed.
      holder.imageAdapter.items.clear()
      holder.imageAdapter.items.addAll(it.images)
      holder.imageAdapter.notifyDataSetChanged()

    }

  }


  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(LayoutIds.iht_image_group_item, parent, false)
    var id = ViewIds.imageListView
    val imageListView = view.findViewById<RecyclerView>(id)
    if (imageListView != null) {
      id = ViewIds.styleNameView
      val styleNameView = view.findViewById<TextView>(id)
      if (styleNameView != null) {
        val binding = ShareListBinding(view as LinearLayout, imageListView, styleNameView)
        return ImageGroupHolder(binding, { item ->
          itemClickListener(item, groups)
        }, { name ->
          if (selectionMode) {
            name?.let {
              // A null item also yields -1 through the elvis fallback.
              selectedIds.indexOfFirst { selectedId ->
                selectedId == name.imageId
              }
            } ?: -1
          } else null
        }).apply {
          val recyclerView = binding.imageListView

          recyclerView.adapter = imageAdapter
          recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
          // The gap is 10 dp, so a density of 3 gives 30 px.
          recyclerView.addItemDecoration(GridSpacingDecoration(2, (10 * DisplayUtils.displayMetrics().density).toInt(), false))
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
