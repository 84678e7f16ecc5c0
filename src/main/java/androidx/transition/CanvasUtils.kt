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

    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun f2(view: View, radius: Float) = W1(view, radius.toInt())

    /** Puts text1 with span1 at the format's first {param} and text2 with span2 at its second. */
    @JvmStatic
    fun s2(format: String, text1: String, span1: Any, text2: String, span2: Any): CharSequence {
        val builder = SpannableStringBuilder(format)
        listOf(text1 to span1, text2 to span2).forEach { (text, span) ->
            val match = Regex("\\{[^}]*\\}").find(builder) ?: return@forEach
            builder.replace(match.range.first, match.range.last + 1, text)
            builder.setSpan(span, match.range.first, match.range.first + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
