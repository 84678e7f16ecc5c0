/*
 * Starts the HD download from the detail screen's button, logging the click first; no result code
 * is checked here.
 */
package app.image.detail

import android.view.View
import app.logging.debug.DebugLogger
import com.beltavia.generated.images.detail.ImageDetailFragment

class DownloadHdClickListener(
    private val fragment: ImageDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        DebugLogger(emptyMap(), null).logWarning("GeneratedImageDetail/DownloadHD/ClickDownload")
        viewModel.downloadHd()
    }
}
