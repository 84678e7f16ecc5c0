/*
 * Handles the result of the add-coins screen for the image detail fragment: only when that screen
 * returns OK does it log a warning and start the HD download through the fragment's view model.
 */
package app.image.detail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.logging.debug.DebugLogger
import com.beltavia.generated.images.detail.ImageDetailFragment

class CoinAddedListener(
    private val fragment: ImageDetailFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val viewModel = fragment.viewModel
        if (activityResult.resultCode == Activity.RESULT_OK) {
            DebugLogger(emptyMap(), null).logWarning("GeneratedImageDetail/DownloadHD/AfterAddedCoin")
            viewModel.downloadHd()
        }
    }
}
