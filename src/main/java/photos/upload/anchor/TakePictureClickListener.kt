/*
 * Click handler for the take-picture button: it records a click event, then launches the camera to
 * write into a cache file named anchor_photo.jpg.
 */
package photos.upload.anchor

import android.view.View
import app.storage.CacheDirProvider
import com.beltavia.permission.PermissionHelper
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment
import java.io.File

class TakePictureClickListener(
    private val fragment: UploadAnchorPhotoFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackEvent(
            "/click/AnchorUploadDialog/TakePictureBtn"
        )
        // TakePhotoResultCallback later reads this same path, and the null second argument passes
        // no launch options.
        fragment.cameraLauncher.launch(
            PermissionHelper.createUri(
                fragment.requireContext(),
                File(
                    CacheDirProvider.getCacheDir(),
                    "anchor_photo.jpg"
                )
            ),
            null
        )
    }
}
