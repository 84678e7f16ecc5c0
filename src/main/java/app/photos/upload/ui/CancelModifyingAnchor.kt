/*
 * Logs a warning with the image-id count (null when imageIds is null), then calls launchAllSucceed
 * on the view model.
 */
package app.photos.upload.ui

import app.logging.debug.DebugLogger

class CancelModifyingAnchor(private val viewModel: UploadPhotosViewModel) {
    suspend operator fun invoke() {
        DebugLogger().apply { putParam("message", "imageIds=${viewModel.imageIds?.size}") }.logWarning("UploadPhotos/CancelModifyingAnchor")
        viewModel.launchAllSucceed()
    }
}
