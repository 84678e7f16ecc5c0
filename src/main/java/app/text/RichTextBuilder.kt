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

    constructor() : this("")

    private val appended = android.text.SpannableStringBuilder()

    val appendedText: CharSequence get() = appended

    fun append(text: CharSequence): RichTextBuilder = apply { appended.append(text) }

    fun breakLine(): RichTextBuilder = apply { appended.append("\n") }

    /** Sets the whole appended text in the given size (sp), bold or not. */
    fun applyStyle(sizeSp: Int, bold: Boolean): RichTextBuilder = apply {
        appended.setSpan(android.text.style.AbsoluteSizeSpan(sizeSp, true), 0, appended.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) appended.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, appended.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
