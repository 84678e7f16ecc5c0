package app.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Builds a text from a start and appended parts, in one colour, with a size and weight. */
class RichTextBuilder(text: CharSequence) {
    private var color: Int? = null

    private val parts = SpannableStringBuilder(text)
    private var sizeSpan: AbsoluteSizeSpan? = null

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

    fun append(part: CharSequence?): RichTextBuilder = apply { parts.append(part) }

    /** The font size of the whole text, in dp when [dip] is true, else in pixels. */
    fun size(size: Int, dip: Boolean): RichTextBuilder = apply { sizeSpan = AbsoluteSizeSpan(size, dip) }

    fun setFontSize(size: Int, dip: Boolean) {
        size(size, dip)
    }

    /** The text in its colour and font size. */
    val sizedText: SpannableString
        get() = spannable.apply { sizeSpan?.let { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) } }

    fun newLine(): RichTextBuilder = apply { parts.append("\n") }

    /** Gives the text appended so far the size [sizeDp] (dp) and, when [bold], bold weight. */
    fun applyStyle(sizeDp: Int, bold: Boolean): RichTextBuilder = apply {
        parts.setSpan(AbsoluteSizeSpan(sizeDp, true), 0, parts.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) parts.setSpan(StyleSpan(Typeface.BOLD), 0, parts.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val text: CharSequence get() = spannable

    fun appendText(text: CharSequence?): RichTextBuilder = append(text ?: "")

    fun setTextColor(color: Int): RichTextBuilder = color(color)

    fun setFont(size: Int, dip: Boolean): RichTextBuilder = size(size, dip)

    val content: SpannableString get() = sizedText

    val appendedText: CharSequence get() = parts

    fun breakLine(): RichTextBuilder = newLine()
}
