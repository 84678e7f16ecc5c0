package app.grid.image

/**
 * Sealed, so a when over GridAction needs no else branch.
 */
sealed interface GridAction {

    object EmptyAction : GridAction

    class SelectImages(val imageIds: Array<String>) : GridAction

    class ShareImages(val imageIds: Array<String>) : GridAction

    class TaskItems(
        val taskId: Int,
        val imageId: String,
        val allItems: List<ImageDetailItem>
    ) : GridAction

    class DownloadImages(val imageUrls: Array<String>) : GridAction
}
