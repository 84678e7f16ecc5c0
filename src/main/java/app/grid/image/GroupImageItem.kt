/*
 * Groups grid images under one style name as a list row that always reports view type 0.
 */
package app.grid.image

import app.list.loadmore.ViewTyped

data class GroupImageItem(
    val styleName: String,
    val images: MutableList<GridImageItem>,
) : ViewTyped {
    override fun viewType(): Int {
        return 0
    }
}
