/*
 * Matches an item whose imageId appears in names, searching the array linearly.
 */
package app.sharegrid

import app.grid.image.GridImageItem

class NameMatcher(val names: Array<String>) : (GridImageItem) -> Boolean {
  override fun invoke(item: GridImageItem): Boolean {
    return names.contains(item.imageId)
  }
}
