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
        fragment.clickEventOf(
            "/click/AnchorUploadDialog/galleryBtn"
        )
        // Start gallery to select image
        val galleryLauncherInputParams = Bundle().apply {
            // Min and max of 1 force exactly one pick, and PickImagesResultCallback uses only the
            // first image returned under "selected_images".
            putInt("min_select_photo_count", 1)
            putInt("max_select_photo_count", 1)
            putStringArray("selected_images", null)
        }
        UrlRouter.openUrlFromFragment(
            fragment = fragment,
            url = "iht://photos/picker",
            activityResultLauncher = fragment.galleryLauncher,
            extras = galleryLauncherInputParams,
            transitionAnimStyle = TransitionAnimStyle.MODAL.getStyleValue()
        )
    }
}
