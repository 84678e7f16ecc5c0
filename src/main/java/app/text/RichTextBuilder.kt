package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Builds a text in one colour. */
class RichTextBuilder(private val text: CharSequence) {
    private var color: Int? = null

    fun color(color: Int): RichTextBuilder = apply { this.color = color }

    fun setColor(color: Int) {
        this.color = color
    }

    val spannable: SpannableString
        get() = SpannableString(text).apply {
            color?.let { setSpan(ForegroundColorSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

    val builtText: SpannableString get() = spannable
}
