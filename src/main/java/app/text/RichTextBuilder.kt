package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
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

    private val parts = StringBuilder()
    private var sizeSpan: AbsoluteSizeSpan? = null

    constructor() : this("")

    fun append(part: CharSequence?): RichTextBuilder = apply { parts.append(part) }

    /** The font size of the whole text, in dp when [dip] is true, else in pixels. */
    fun size(size: Int, dip: Boolean): RichTextBuilder = apply { sizeSpan = AbsoluteSizeSpan(size, dip) }

    fun setFontSize(size: Int, dip: Boolean) {
        size(size, dip)
    }

    /** The text with the appended parts after it, in its colour and font size. */
    val sizedText: SpannableString
        get() = SpannableString(TextUtils.concat(spannable, parts)).apply {
            sizeSpan?.let { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
}
