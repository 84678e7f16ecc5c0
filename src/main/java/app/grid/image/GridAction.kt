/*
 * Closed set of grid actions; each variant carries only the data it needs: image ids, share URLs,
 * or the detail list to open.
 */
package app.grid.image

sealed interface GridAction {

    object EmptyAction : GridAction

    class MarkImagesHd(val imageIds: Array<String>) : GridAction

    class RemoveImages(val imageIds: Array<String>) : GridAction

    class OpenImageDetail(
        val taskId: Int,
        val imageId: String,
        val allItems: List<ImageDetailItem>
    ) : GridAction

    class ShareImages(val imageUrls: Array<String>) : GridAction
}
