/*
 * Handles the photo picker result: on RESULT_OK it reads the selected images from the result
 * intent and passes the first one to detection as a gallery image.
 */
package photos.upload.anchor

import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.media.image.ImageItem
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment

class PickImagesResultCallback(
    private val fragment: UploadAnchorPhotoFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(callbackResult: ActivityResult) {
        if (callbackResult.resultCode == Activity.RESULT_OK) {
            // From API 33 the typed getSerializableExtra overload is used; older versions read an
            // untyped extra and keep it only if it is an ImageItem array.
            val resultImages: Array<out ImageItem> = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU
            ) {
                callbackResult.data?.getSerializableExtra(
                    "selected_images",
                    Array<ImageItem>::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                val value = callbackResult.data?.getSerializableExtra(
                    "selected_images"
                )
                if (value is Array<*> && value.isArrayOf<ImageItem>()) value as Array<out ImageItem> else null
            } ?: emptyArray()
            // Missing data, a missing extra or a wrong type all end up as an empty array, which
            // skips detection.
            if (resultImages.isNotEmpty()) {
                val imageItem: ImageItem? = resultImages.firstOrNull()
                if (imageItem != null) {
                    // false marks a gallery pick, so detectImage keys the image by its URI.
                    fragment.viewModel.detectImage(imageItem, false)
                }
            }
        }
    }
}
