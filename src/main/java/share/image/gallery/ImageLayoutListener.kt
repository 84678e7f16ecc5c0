package share.image.gallery

import android.view.View
import app.share.views.ShareImagePair
import coil.Coil
import coil.request.ImageRequest
import com.beltavia.share.image.RenderedImage

/**
 * Waits for a layout of the view, then loads [imageUrl] into the binding's image view at the
 * view's width. This listener is one-shot and removes itself on the first call.
 */
class ImageLayoutListener(
  private val binding: ShareImagePair,
  private val imageUrl: String,
  private val callback: (RenderedImage) -> Unit,
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    // Removed first so a relayout caused by the image load cannot enqueue a second request.
    view.removeOnLayoutChangeListener(this)
    val imageView = binding.imageView
    val imageLoader = Coil.imageLoader(imageView.context)

    val request =
      ImageRequest.Builder(imageView.context)
        .data(imageUrl)
        .apply {
          target(imageView)
          // Hardware bitmaps cannot be drawn into a software Canvas, so decoding stays in software
          // memory.
          allowHardware(false)
          // Read after layout, when the width is known rather than 0.
          size(view.width)
          // Runs on success only, once the target shows the image; a failed load never calls the callback.
          listener(onSuccess = { _, _ ->
            callback(RenderedImage(imageUrl, binding.imageView, binding.imageView.drawable))
          })
          placeholder(null)
          error(null)
          fallback(null)
        }
        .build()

    imageLoader.enqueue(request)
  }
}
