/*
 * Copies the remaining count reported by the resolved QuotaProvider into the view model's
 * maxCountState.
 */
package app.photos.upload.ui

import app.host.QuotaProvider
import app.host.ServiceLocator

class LoadLiveInfo(private val viewModel: UploadPhotosViewModel) {
    suspend operator fun invoke() {
        viewModel.maxCountState.value = ServiceLocator.resolve(QuotaProvider::class.java).getRemainingCount()
    }
}
