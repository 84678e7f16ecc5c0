package com.beltavia.business.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.target.ImageViewTarget

/** An image over a placeholder that shows until the image has loaded. */
class IhtImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    val imageViewTarget = object : ImageViewTarget(imageView) {
        override fun onStart(placeholder: Drawable?) {
            showPlaceholder(true)
            super.onStart(placeholder)
        }

        override fun onSuccess(result: Drawable) {
            showPlaceholder(false)
            super.onSuccess(result)
        }
    }

    private val placeholder = ColorDrawable(Color.LTGRAY)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showPlaceholder(true)
    }

    fun showPlaceholder(show: Boolean) {
        background = if (show) placeholder else null
    }
}
