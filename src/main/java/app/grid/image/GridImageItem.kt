/*
 * Holds one grid image; isHD defaults to true only when hdImageId is neither null nor blank.
 */
package app.grid.image

data class GridImageItem(
    val imageId: String,
    val hdImageId: String?,
    var isHD: Boolean = !hdImageId.isNullOrBlank(),
)
