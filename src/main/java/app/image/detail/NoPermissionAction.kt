package app.image.detail

import app.logging.debug.DebugLogger as EventTracker
import com.beltavia.generated.images.detail.ImageDetailFragment

class NoPermissionAction (
    val fragment: ImageDetailFragment
) : () -> Unit {


    override fun invoke() {

        val viewModel = fragment.viewModel

        EventTracker(emptyMap(), null)
            .track(
                "GeneratedImageDetail/DownloadHD/NoPermission"
            )

        // Observers of the download state react to PermissionDenied. Nothing here resets it to
        // Idle.
        viewModel.mutableDownloadState.value =
            ImagePermissionState
                .PermissionDenied
    }
}
