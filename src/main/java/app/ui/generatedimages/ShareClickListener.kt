package app.ui.generatedimages

import android.view.View
import app.context.AppContext
import app.logging.event.LogEvent
import app.ui.toast.ToastThrottle
import app.grid.image.GridAction
import app.grid.image.SelectionState
import app.ui.image.cache.ImageCache
import com.beltavia.generated.images.GeneratedImagesFragment

/**
 * Click listener for the "Share" button.
 * If currently in share mode, emits an action with the URLs of the selected images.
 * If not, it toggles to share mode.
 */
class ShareClickListener(
    private val fragment: GeneratedImagesFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val vm = fragment.viewModel
        val event = LogEvent(null)
        event.putExtra("status", vm.getSelectedIds().size)
        event.send("/click/GeneratedImages/ShareBtn")
        // The first tap enters share mode with an empty selection, and the next tap hands over the
        // selection.
        if (!vm.selectionFlow.value.inShareMode) {
            // Not in share mode - enters share mode
            vm.getSelectedIds().clear()
            // The state carries the same list instance that later taps change in place.
            vm.selectionState.value =
                SelectionState(inShareMode = true, selectedIds = vm.getSelectedIds())
        } else {
            // In share mode - hands over the selected images
            if (vm.getSelectedIds().isNotEmpty()) {
                // Ids with no cached entry under key 0 are dropped, so the array can be shorter
                // than the selection.
                val selectedImages = vm.getSelectedIds().mapNotNull { id ->
                    ImageCache.get(id, 0)
                }.toTypedArray()
                vm.actionEvent.value = GridAction.ShareImages(selectedImages)
            } else {
                // An empty selection only shows a toast formatted with 1, and share mode stays on.
                ToastThrottle.showToast(
                    AppContext.instance.getString(
                        StringIds.iht_generated_image_to_min_toast,
                        1,
                    ),
                )
            }
        }
    }
}
