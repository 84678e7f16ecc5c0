/*
 * Deletes the image named by a ConfirmDelete event by pulling out its image id and selected index
 * and passing them to the fragment's view model.
 */
package app.image.detail

import androidx.lifecycle.viewModelScope
import com.beltavia.generated.images.detail.ImageDetailFragment
import kotlinx.coroutines.launch

class DeleteImageAction (
    val fragment: ImageDetailFragment,
    val item: ImageDetailEvent
) : () -> Unit {

    override fun invoke() {

        val viewModel = fragment.viewModel

        // item must be ConfirmDelete. Any other ImageDetailEvent makes this cast throw
        // ClassCastException.
        val event = item as ImageDetailEvent.ConfirmDelete
        val imageId = event.imageId
        val selectedIndex = event.selectedIndex

        // viewModelScope ties the deletion to the view model's life, so it keeps running when the
        // fragment's view goes away.
        viewModel
            .viewModelScope
            .launch {
                viewModel.deleteImage(
                    imageId,
                    selectedIndex
                )
            }
    }
}
