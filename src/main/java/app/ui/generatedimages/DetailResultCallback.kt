/*
 * Reads the deleted and HD-downloaded image IDs from a returned activity result. On the
 * ViewModel's scope it lowers the image count and title, emits grid removal and HD-mark actions,
 * then reloads images without a refresh.
 */
package app.ui.generatedimages

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.logging.debug.DebugLogger
import app.grid.image.GridAction
import com.beltavia.generated.images.GeneratedImagesFragment
import kotlinx.coroutines.launch

/**
 * Handles an activity result that may carry lists of deleted or
 * HD-downloaded image IDs.
 * Updates the ViewModel and UI accordingly.
 */
class DetailResultCallback(
    private val fragment: GeneratedImagesFragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val deletedIds = result.data?.getStringArrayExtra("deleted_image_ids")
        val hdDownloadedIds = result.data?.getStringArrayExtra("hd_downloaded_hd_image_ids")
        val vm = fragment.viewModel
        vm.viewModelScope.launch {
            val logger = DebugLogger(emptyMap())
            logger.putExtra("message", "deleted=${deletedIds?.size}, hd=${hdDownloadedIds?.size}")
            logger.logWarning("GeneratedImages/Back")
            // Both arrays null or empty means nothing changed, so no count update, no action and
            // no reload happen, though the log line above is still written.
            if (deletedIds.isNullOrEmpty() && hdDownloadedIds.isNullOrEmpty()) return@launch

            if (!deletedIds.isNullOrEmpty()) {
                // Example: a count of 12 with 3 deleted IDs gives 12 - 3 = 9, which the rebuilt
                // title shows.
                vm.imageCount -= deletedIds.size
                vm.titleState.value = vm.genUtils.formatTitle(vm.createdTime, vm.imageCount)
                vm.actionEvent.value = GridAction.RemoveImages(deletedIds)
            }

            if (!hdDownloadedIds.isNullOrEmpty()) {
                vm.actionEvent.value = GridAction.MarkImagesHd(hdDownloadedIds)
            }

            // Passing false keeps the current load state visible and lets loadImages replace
            // imageCount with the server's count when that is positive.
            vm.loadImages(false)
        }
    }
}
