package share.image.gallery

import app.broadcast.LocalBroadcaster
import com.beltavia.share.image.ShareImagesFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Executed when the share images are ready: sends the ready action, then captures the content bitmap. */
class ImagesReadyAction(private val fragment: ShareImagesFragment) : () -> Unit {
  override fun invoke() {
    // Sent before the capture starts, and the capture finishes later, so receivers cannot assume a
    // bitmap exists yet.
    LocalBroadcaster.sendBroadcastAction("share_images_ready")
    fragment.lifecycleScope.launch { ShareImagesFragment.captureContentBitmap(fragment) }
  }
}
