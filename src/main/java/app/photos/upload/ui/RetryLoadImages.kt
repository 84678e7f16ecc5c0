/*
 * Refetches detect results while loadState is LOADING. On success it stores the items, calls
 * handleDetectState(true) and returns early.
 */
package app.photos.upload.ui

import app.logging.debug.DebugLogger
import com.beltavia.common.ui.load.IhtLoadState
import com.yyinedu.common.network.model.TutorApiException

class RetryLoadImages(private val viewModel: UploadPhotosViewModel) {
    suspend operator fun invoke() {
        viewModel.loadState.value = IhtLoadState.LOADING
        try {
            val resp = viewModel.repo.fetchDetectResult()
            viewModel.setDetectItems(resp.preTaskId, resp.images)
            viewModel.handleDetectState(true)
            return
        } catch (ignored: TutorApiException) {
        }
        // Reached only after a TutorApiException was caught; other exceptions propagate without
        // loadState being set to FAILED.
        DebugLogger().logInfo("UploadPhotos/RetryFailed")
        viewModel.loadState.value = IhtLoadState.FAILED
    }
}
