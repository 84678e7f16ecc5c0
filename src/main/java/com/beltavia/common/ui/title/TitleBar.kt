/*
 * Lays out a back button at the start, a centred title and a bottom divider in one FrameLayout;
 * the views are added in property order, so the divider is drawn last, above the others. The title
 * is centred across the whole bar, not the space beside the button.
 */
package com.beltavia.common.ui.title

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.beltavia.ui.R

/** A page's title bar: a left (back) button at the start. */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftView = ImageView(context).also {
        // the back button's placeholder art: a grey square that shows on light and dark bars
        it.setImageResource(R.drawable.iht_title_back)
        // 12 dp in pixels: at density 3 that is 36 px on every side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        it.setPadding(padding, padding, padding, padding)
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setLeftClickListener(listener: View.OnClickListener?) {
        leftView.setOnClickListener(listener)
    }

    private val titleView = android.widget.TextView(context).also {
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    private val dividerView = View(context).also {
        // A one-pixel translucent black line, hidden until setDividerVisible(true).
        it.setBackgroundColor(0x1F000000)
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setDividerVisible(visible: Boolean) {
        dividerView.visibility = if (visible) View.VISIBLE else View.GONE
    }
    var backIconVisible: Boolean
        get() = leftView.visibility == View.VISIBLE
        set(value) {
            // GONE leaves the title where it is, since the frame doesn't reflow around the button.
            leftView.visibility = if (value) View.VISIBLE else View.GONE
        }
}
