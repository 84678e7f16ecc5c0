package androidx.transition

import android.graphics.Outline
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewOutlineProvider

/** The app's small static helpers. */
object CanvasUtils {
    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun W1(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    /** Replaces each parameter of the format with its (styled) text. */
    @JvmStatic
    fun c2(format: String, params: Map<String, CharSequence>): CharSequence {
        val builder = SpannableStringBuilder(format)
        params.forEach { (param, text) ->
            val start = builder.indexOf(param)
            if (start >= 0) builder.replace(start, start + param.length, text)
        }
        return builder
    }

    /** Replaces each parameter of the format with its text carrying the given span. */
    @JvmStatic
    fun d2(format: String, params: Map<String, Pair<String, Any>>): CharSequence {
        val builder = SpannableStringBuilder(format)
        params.forEach { (param, link) ->
            val start = builder.indexOf(param)
            if (start >= 0) {
                builder.replace(start, start + param.length, link.first)
                builder.setSpan(link.second, start, start + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /** Sets the request's data to the image url as given (the server serves each image at one size). */
    @JvmStatic
    fun G1(builder: coil.request.ImageRequest.Builder, url: String?, width: Int, flags: Int): coil.request.ImageRequest.Builder =
        builder.data(url)

    /** Writes the bitmap to the path in the given format and quality. */
    @JvmStatic
    fun V1(bitmap: android.graphics.Bitmap, path: String, mimeType: com.beltavia.image.MimeType, quality: Int) {
        java.io.File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(mimeType.format, quality, it) }
    }
}
