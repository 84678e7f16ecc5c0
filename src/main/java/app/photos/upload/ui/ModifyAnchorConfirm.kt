/*
 * Sends a modify-anchor request for the current taskId while a loading indicator is shown. On
 * success, every tracked job is cancelled and the job list is cleared. Unless the picker is in
 * Preview, the detection results, page state, first URL and image ids are also reset, and the
 * picker is reopened with "resetPhotos". An API failure shows a throttled toast instead. In every
 * case the finally block clears isModifyingAnchor and sets hasMoreState to true.
 */
package app.photos.upload.ui

import app.io.StringResources
import app.logging.AppLogger
import app.logging.debug.DebugLogger
import app.velvorix.StringIds
import com.beltavia.select.photos.event.DetectState
import com.beltavia.select.photos.event.ItemsState
import com.beltavia.select.photos.event.PickerAction
import com.beltavia.select.photos.event.ViewEffect
import app.ui.toast.ToastThrottle
import com.yyinedu.common.network.model.TutorApiException

class ModifyAnchorConfirm(private val viewModel: UploadPhotosViewModel) {
    suspend operator fun invoke() {
        // ShowLoading lasts only while the request runs; the finally block always replaces it with
        // HideLoading.
        viewModel.viewEffectState.value = ViewEffect.ShowLoading
        try {
            try {
                viewModel.repo.modifyAnchor(viewModel.taskId)
                val logger = AppLogger.logger
                logger.setTag("UploadPhotos_ViewModel")
                logger.logError("onClickModifyAnchorConfirm succeed ${viewModel.taskId}")
                // Each job is cancelled before the list is cleared, because clearing alone would
                // leave them running and able to update state after the reset below.
                viewModel.jobs.forEach { it.cancel() }
                viewModel.jobs.clear()
                // In Preview only the jobs are stopped; detection and picker state are left
                // unchanged and a different warning is logged.
                if (viewModel.pickerActionState.value !is PickerAction.Preview) {
                    viewModel.detectResultState.value = ItemsState()
                    viewModel.pageState.value = DetectState.Failed
                    viewModel.firstUrlState.value = ""
                    viewModel.imageIds = null
                    viewModel.pickerActionState.value = PickerAction.Open("resetPhotos")
                    DebugLogger().logWarning("UploadPhotos/ModifyAnchor/Success")
                } else {
                    DebugLogger().logWarning("UploadPhotos/ModifyAnchor/FailedAsLaunchedStyle")
                }
            } catch (e: TutorApiException) {
                DebugLogger().apply { putParam("message", e.message) }.logVerbose("UploadPhotos/ModifyAnchor/Failed")
                ToastThrottle.showToast(StringResources.getString(StringIds.iht_upload_photos_modify_anchor_failed))
            }
        } finally {
            viewModel.isModifyingAnchor = false
            viewModel.hasMoreState.value = true
            viewModel.viewEffectState.value = ViewEffect.HideLoading
        }
    }
}
