/*
 * Logs the click, then in a lifecycle-scoped coroutine captures the fragment's content bitmap,
 * hands it to ImageSharer as a JPEG with the fragment's share text, and calls setResultAndFinish
 * with -1.
 */
package share.image.gallery

import android.view.View
import app.logging.event.LogEvent
import app.share.ImageSharer
import com.beltavia.image.MimeType
import com.beltavia.share.image.ShareImagesFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** A listener for the share button click. Shares the captured content bitmap as a JPEG. */
class ShareButtonListener(private val fragment: ShareImagesFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    fragment.lifecycleScope.launch {
      LogEvent(null).send("/click/ShareDialog/shareBtn")
      ShareImagesFragment.captureContentBitmap(fragment)
      // If capture left no bitmap, the coroutine stops here without sharing or finishing.
      val bitmap = fragment.contentBitmap ?: return@launch
      ImageSharer.instance.shareImage(
        fragment.requireContext(),
        bitmap,
        MimeType.JPEG,
        fragment.shareText,
        null,
      )
      fragment.setResultAndFinish(-1)
    }
  }
}
