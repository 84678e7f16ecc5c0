/*
 * Provides two image helpers: an orientation lookup and a suspending bitmap load. readOrientation
 * asks the content resolver for the media store orientation column first and falls back to the
 * file's EXIF tag. loadBitmap enqueues a Coil request whose DrawableLoadTarget resumes the
 * suspended caller with a drawable or null, then converts any drawable to a Bitmap.
 */
package image.loader.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.core.graphics.drawable.toBitmap
import app.context.AppContext
import coil.Coil
import coil.request.ImageRequest
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object BitmapHelper {

  private val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATA)

  /**
   * A URI whose query yields a row with the orientation column wins, and that value is returned as
   * stored; a null URI, empty cursor or missing column falls through to the EXIF branch.
   */
  fun readOrientation(path: String, uri: Uri?): Int {
    if (uri != null) {
      val cursor = AppContext.get().contentResolver.query(uri, projection, null, null, null)
      if (cursor != null) {
        cursor.use {
          if (it.moveToFirst()) {
            val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            if (columnIndex >= 0) {
              return it.getInt(columnIndex)
            }
          }
        }
      }
    }
    try {
      // The default of 1 means normal; it, the flip and transpose values, and an unreadable file
      // caught as IOException all end at 0.
      when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
          return 90
        }
        ExifInterface.ORIENTATION_ROTATE_180 -> {
          return 180
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> {
          return 270
        }
      }
    } catch (e: IOException) {
    }
    return 0
  }

  suspend fun loadBitmap(
    context: Context,
    data: String?,
    block: ImageRequest.Builder.() -> Unit = EmptyRequestConfigurer
  ): Bitmap? {
    val drawable = suspendCoroutine<Drawable?> { continuation ->
      if (data.isNullOrBlank()) {
        continuation.resume(null)
      } else {
        val target = DrawableLoadTarget(data, continuation)

        val requestBuilder = ImageRequest.Builder(context).apply {
          this.data(if (data.startsWith('/')) "file://$data" else data)
          // The caller's block runs before the target and the three null drawables are set, so
          // those settings replace anything the block sets for them.
          block.invoke(this)
          target(target)
          placeholder(null as Drawable?)
          error(null as Drawable?)
          fallback(null as Drawable?)
        }
        Coil.imageLoader(context).enqueue(requestBuilder.build())
      }
    }
    return drawable?.let { it.toBitmap() }
  }
}
