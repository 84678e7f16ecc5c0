package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan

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

    private val appended = SpannableStringBuilder()
    private var fontSize: Int? = null
    private var fontSizeDip = false

    fun appendText(text: CharSequence?): RichTextBuilder = apply { appended.append(text ?: "") }

    fun setTextColor(color: Int): RichTextBuilder = color(color)

    fun setFont(size: Int, dip: Boolean): RichTextBuilder = apply {
        fontSize = size
        fontSizeDip = dip
    }

    val content: SpannableString
        get() = SpannableString(SpannableStringBuilder(text).append(appended)).apply {
            color?.let { setSpan(ForegroundColorSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            fontSize?.let { setSpan(AbsoluteSizeSpan(it, fontSizeDip), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
}
