/*
 * Click handler for the gallery button: it records a click event, then opens the photo picker
 * route modally, and the fragment's gallery launcher receives the result.
 */
package photos.upload.anchor

import android.os.Bundle
import android.view.View
import app.router.UrlRouter
import com.beltavia.router.TransitionAnimStyle
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment

class GalleryClickListener(
    private val fragment: UploadAnchorPhotoFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackEvent(
            "/click/AnchorUploadDialog/galleryBtn"
        )
        // Start gallery to select image
        val galleryLauncherInputParams = Bundle().apply {
            // Min and max are both 1, so the picker is asked for exactly one image, and no images
            // are preselected.
            putInt("min_select_photo_count", 1)
            putInt("max_select_photo_count", 1)
            putStringArray("selected_images", null)
        }
        UrlRouter.openUrlFromFragment(
            fragment = fragment,
            targetUrl = "iht://photos/picker",
            contract = fragment.galleryLauncher,
            bundle = galleryLauncherInputParams,
            animStyle = TransitionAnimStyle.MODAL.styleValue
        )
    }
}
