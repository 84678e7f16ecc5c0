/*
 * A no-argument action that reruns the upload, reusing the camera-or-gallery flag recorded in a
 * Retry result.
 */
package photos.upload.anchor

import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment

class UploadImageAction(
    private val fragment: UploadAnchorPhotoFragment,
    private val result: UploadResult
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless result is UploadResult.Retry.
        fragment.viewModel.uploadImage((result as UploadResult.Retry).byTakePicture)
    }
}
