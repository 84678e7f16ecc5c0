package com.beltavia.select.photos.picker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A simple [FrameLayout] that forces a square aspect ratio by equalizing the width and height
 */
class SquareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width spec is passed for both axes, so height always equals width and children are
        // measured against the width constraint, whatever the parent offers for height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
