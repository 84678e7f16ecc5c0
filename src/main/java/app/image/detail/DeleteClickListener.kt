/*
 * Handles the delete button by logging the click and asking to confirm deletion of the image
 * currently shown; nothing is deleted here.
 */
package app.image.detail

import android.view.View
import app.logging.event.LogEvent
import com.beltavia.generated.images.detail.ImageDetailFragment

class DeleteClickListener(
    private val fragment: ImageDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        LogEvent(null).send("/click/GeneratedImageDetail/deleteBtn")
        // The carousel index is unbounded, so it is reduced by the item count: with 4 items, 1005
        // becomes 1.
        val index = viewModel.carouselState.value.selectedIndex % viewModel.imageItems.size
        viewModel.imageItems.getOrNull(index)?.imageId?.let { id ->
            viewModel.mutableEvents.value = ImageDetailEvent.ConfirmDelete(
                imageId = id,
                selectedIndex = index
            )
        }
    }
}
