/*
 * Logs the click, then requests write-storage permission through the fragment's permission helper,
 * passing the save work as a handler action along with DoNothingAction. When that action runs, a
 * lifecycle-scoped coroutine captures the content bitmap, saves it as JPEG, toasts success and
 * calls setResultAndFinish.
 */
package share.image.gallery

import android.view.View
import app.logging.event.LogEvent
import app.io.StringResources
import app.ui.toast.ToastThrottle
import app.modules.permission.util.PermissionUtil
import app.share.ImageSharer
import app.share.PermissionResultHandler
import app.share.ShareStringIds
import com.beltavia.image.MimeType
import com.beltavia.share.image.ShareImagesFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** A listener for the "Save to Gallery" button click. */
class SaveAlbumClickListener(private val fragment: ShareImagesFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    LogEvent(null).send("/click/ShareDialog/saveAlbum")
    val permissionHelper = fragment.permissionHelper
    permissionHelper.request(
      PermissionUtil.writeExternalStorage,
      PermissionResultHandler(
        {
          // The fragment's lifecycle scope cancels this work if the fragment is destroyed first.
          fragment.lifecycleScope.launch {
            ShareImagesFragment.captureContentBitmap(fragment)
            // A null contentBitmap after capture ends the coroutine here, skipping the save, the
            // toast and the finish.
            val bitmap = fragment.contentBitmap ?: return@launch
            ImageSharer.instance.saveImage(fragment.requireContext(), bitmap, MimeType.JPEG)
            ToastThrottle.showToast(
              StringResources.get(ShareStringIds.iht_save_album_success),
            )
            fragment.setResultAndFinish(-1)
          }
        },
        fragment,
        DoNothingAction,
        permissionHelper,
      ),
    )
  }
}
