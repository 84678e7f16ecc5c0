/*
 * Loads the image at imageUrl as a bitmap, saves it on the IO dispatcher, and reports the outcome
 * through the fragment's view model; an exception from saveImage propagates before any result is
 * reported.
 */
package app.image.detail

import androidx.transition.CanvasUtils
import image.loader.core.BitmapHelper
import app.share.ImageSharer
import com.beltavia.generated.images.detail.ImageDetailFragment
import com.beltavia.image.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadImageTask(
    fragment: ImageDetailFragment,
    imageUrl: String
) {
    val context = fragment.requireContext()

    // 🔹 Load bitmap
    val bitmap = BitmapHelper.loadBitmap(
        context,
        imageUrl
    ) {
        CanvasUtils.setImageData(this, imageUrl, 0, 2)
        allowHardware(false)
    } ?: run {
        // A failed load reports failure and returns without saving anything.
        fragment.viewModel.showDownloadResult(false)
        return
    }

    // 🔹 Detect mime type
    val mimeType = if (bitmap.hasAlpha()) {
        MimeType.PNG
    } else {
        MimeType.JPEG
    }

    // 🔹 Save image
    withContext(Dispatchers.IO) {
        ImageSharer.saveImage(
            fragment.requireContext(),
            bitmap,
            mimeType
        )
    }

    // 🔹 Update UI state
    fragment.viewModel.showDownloadResult(true)
}
