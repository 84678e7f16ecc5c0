/*
 * Bridges Coil's Target callbacks to a waiting coroutine: onSuccess resumes it with the drawable,
 * onError with null, and onStart only logs. Each callback logs the request data at error level
 * under the BitmapHelper tag.
 */
package image.loader.core

import android.graphics.drawable.Drawable
import app.logging.AppLogger
import coil.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DrawableLoadTarget(
  private val data: String,
  private val continuation: Continuation<Drawable?>
) : Target {

  override fun onStart(placeholder: Drawable?) {
    AppLogger.tag("BitmapHelper")
    AppLogger.e("loadDrawable onStart $data")
  }

  override fun onSuccess(result: Drawable) {
    AppLogger.tag("BitmapHelper")
    AppLogger.e("loadDrawable onSuccess $data")
    continuation.resume(result)
  }

  override fun onError(error: Drawable?) {
    AppLogger.tag("BitmapHelper")
    AppLogger.e("loadDrawable onError $data")
    continuation.resume(null)
  }
}
