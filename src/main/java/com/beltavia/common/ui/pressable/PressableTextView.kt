/*
 * Fades a text view while it is pressed.
 */
package com.beltavia.common.ui.pressable

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text button that dims while pressed. */
open class PressableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs on each drawable-state change, so alpha follows press and release: 0.6 pressed, 1
        // otherwise.
        alpha = if (isPressed) 0.6f else 1f
    }
}
