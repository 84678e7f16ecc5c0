package app.text.link

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link in the text's colour, without underline; the highlight colour shows while it is pressed. */
abstract class ClickableSpanBase(
    private val color: Int,
    private val normalColor: Int,
    private val highLightColor: Int
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.linkColor = normalColor
        ds.bgColor = if (ds.drawableState?.contains(android.R.attr.state_pressed) == true) highLightColor else 0
        ds.isUnderlineText = false
    }
}
