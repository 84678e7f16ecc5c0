/*
 * Fetches the task's details and flattens each style's images into one list of detail items,
 * tagging each item with its style's name. The view model's list is replaced in place, then
 * republished, followed by a page change.
 */
package app.image.detail

import app.grid.image.ImageDetailItem
import com.yyinedu.common.network.model.TutorApiException

class LoadImagesCoroutine(
    private val viewModel: GenerateImageDetailViewModel
) {
    suspend fun load() {
        // Load failures are ignored; the current items stay as they are.
        try {
            val styleDetailList = viewModel.repo.fetchTaskDetails(viewModel.taskId).styleDetailList
            try {
                val items = mutableListOf<ImageDetailItem>()
                // A null style list or image list adds nothing, and a missing style name or image
                // id becomes an empty string.
                styleDetailList?.forEach { style ->
                    val styleName = style.style?.styleName ?: ""
                    style.images?.forEach { imageDetail ->
                        items.add(
                            ImageDetailItem(
                                imageId = imageDetail.imageId ?: "",
                                hdImageId = imageDetail.hdImageId,
                                styleName = styleName
                            )
                        )
                    }
                }
                viewModel.imageItems.clear()
                viewModel.imageItems.addAll(items)
                viewModel.mutableItems.value = ImageDetailContent(items = viewModel.imageItems)
                // The position adds the item count to the current index: 5 items at index 2 give
                // 7, which the adapter's modulo maps back to index 2.
                viewModel.mutableEvents.value = ImageDetailEvent.PageChanged(
                    position = viewModel.imageItems.size + viewModel.carouselState.value.selectedIndex
                )
            } catch (apiEx: TutorApiException) {
            }
        } catch (apiEx2: TutorApiException) {
        }
    }
}
