/*
 * Handles the camera result: when a photo was taken, it reads the photo's dimensions from the
 * cached anchor_photo.jpg and sends it to detection as a camera image.
 */
package photos.upload.anchor

import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultCallback
import app.logging.AppLogger
import app.media.image.ImageItem
import app.storage.CacheDirProvider
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment
import java.io.File
import java.io.IOException

class TakePhotoResultCallback(
    private val fragment: UploadAnchorPhotoFragment
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(callbackResult: Boolean) {
        if (callbackResult) {
            try {
                // This is the same cache file that TakePictureClickListener hands to the camera,
                // so the two file names must stay in step.
                val cameraImagePath = File(
                    CacheDirProvider.getCacheDir(),
                    "anchor_photo.jpg"
                ).absolutePath
                // Get image size
                val imageOptions = BitmapFactory.Options()
                // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap,
                // and the return value is ignored.
                imageOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(cameraImagePath, imageOptions)
                // mediaId is the current time in milliseconds.
                val imageItem = ImageItem(
                    mediaId = System.currentTimeMillis(),
                    name = "anchor_photo.jpg",
                    path = cameraImagePath,
                    width = imageOptions.outWidth,
                    height = imageOptions.outHeight
                )
                // true marks a camera image, so detection uses the file path.
                fragment.viewModel.detectImage(imageItem, true)
            } catch (e: IOException) {
                AppLogger.tag("PhotoAnchor_Fragment")
                AppLogger.error(e, "parse take photo result")
            }
        }
    }
}
