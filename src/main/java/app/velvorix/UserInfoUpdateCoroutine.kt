/*
 * Reacts to a user-info update: it does nothing when the features are disabled or blocked, only
 * logs the tag when a state already exists, and otherwise loads the detect result and navigates.
 */
package app.velvorix

import app.logging.AppLogger

class UserInfoUpdateCoroutine(
    private val viewModel: PhotoUploadViewModel
) {
    suspend fun run() {
        if (!viewModel.features.value.isEnabled() || viewModel.features.value.isBlocked()) {
            return
        }
        val currentState = viewModel.state
        if (currentState != null) {
            AppLogger.tag("UploadPhotos_AndroidViewModel")
            AppLogger.log("onUserInfoUpdated ${currentState.tag}")
            return
        }
        viewModel.state = viewModel.loadDetectResult()
        viewModel.navigateToPending()
    }
}
