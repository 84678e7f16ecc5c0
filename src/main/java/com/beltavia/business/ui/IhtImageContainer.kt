/*
 * Shows an image in a centre-cropped view that fills the cell, on a light grey background while
 * nothing has loaded; Coil loads through imageViewTarget, whose callbacks turn the grey on at
 * start and off on success.
 */
package com.beltavia.business.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.target.ImageViewTarget

/** An image cell: a placeholder colour until its image has loaded into [imageView]. */
class IhtImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads into [imageView] and hides the placeholder once the image is there. */
    val imageViewTarget: ImageViewTarget = object : ImageViewTarget(imageView) {
        // Coil's placeholder drawable is not set; the grey background stands in for it.
        override fun onStart(placeholder: Drawable?) {
            showPlaceholder(true)
        }

        override fun onSuccess(result: Drawable) {
            super.onSuccess(result)
            showPlaceholder(false)
        }
    }

    private var zoomEnabled = false

    init {
        showPlaceholder(true)
    }

    fun showPlaceholder(show: Boolean) {
        // Clearing the drawable keeps an earlier image from showing over the grey.
        if (show) imageView.setImageDrawable(null)
        setBackgroundColor(if (show) Color.LTGRAY else Color.TRANSPARENT)
    }

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }
}
