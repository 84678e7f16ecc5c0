/*
 * Logs the HD-download confirmation event with an empty parameter map and then asks the fragment's
 * view model to start the HD download.
 */
package app.image.detail

import app.logging.debug.DebugLogger as EventTracker
import com.beltavia.generated.images.detail.ImageDetailFragment

class ConfirmHdDownloadAction (
    val fragment: ImageDetailFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        EventTracker(emptyMap(), null)
            .track(
                "GeneratedImageDetail/ConfirmDownloadHD"
            )

        viewModel.downloadHd()
    }
}
