package app.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Builds a text in one colour, or from appended parts with a size and weight. */
class RichTextBuilder(text: CharSequence) {
    private var color: Int? = null

    private val parts = SpannableStringBuilder(text)

    constructor() : this("")

    fun color(color: Int): RichTextBuilder = apply { this.color = color }

    fun setColor(color: Int) {
        this.color = color
    }

    val spannable: SpannableString
        get() = SpannableString(parts).apply {
            color?.let { setSpan(ForegroundColorSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

    val builtText: SpannableString get() = spannable

    fun append(part: CharSequence): RichTextBuilder = apply { parts.append(part) }

    fun newLine(): RichTextBuilder = apply { parts.append("\n") }

    /** Gives the text appended so far the size [sizeDp] (dp) and, when [bold], bold weight. */
    fun applyStyle(sizeDp: Int, bold: Boolean): RichTextBuilder = apply {
        parts.setSpan(AbsoluteSizeSpan(sizeDp, true), 0, parts.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) parts.setSpan(StyleSpan(Typeface.BOLD), 0, parts.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val text: CharSequence get() = spannable
}
