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

        // Without the permission nothing is saved, so the download state goes back to Idle.
        viewModel.mutableDownloadState.value =
            DownloadState
                .Idle
    }
}
