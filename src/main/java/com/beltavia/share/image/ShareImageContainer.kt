/*
 * Lays out a grid of square cells for one to nine shared images. renderImages picks the column
 * count and gap from the number of URIs. It then adds one image view per URI, which starts loading
 * through Coil once laid out, pads the last row with colored fillers and requests layout.
 * onMeasure sizes every child to one square column width, and onLayout places children row by row,
 * spreading the leftover width between columns.
 */
package com.beltavia.share.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnLayout
import app.context.AppContext
import app.dialog.R.color as ColorRes
import app.share.ShareLayoutIds
import app.share.views.ShareImagePair
import app.util.DisplayUtils
import coil.load
import coil.target.ImageViewTarget
import androidx.core.content.res.ResourcesCompat
import kotlin.math.ceil

class ShareImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    @JvmField
    var columnCount = 3

    @JvmField
    var spacing = (1 * DisplayUtils.systemDisplayMetrics().density).toInt()
    private var columnWidth = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val usedSpacing =
            if (columnCount <= 1) 0f else (measuredWidth - columnWidth * columnCount).toFloat() / (columnCount - 1)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Row is i / columnCount and column is i % columnCount; with the numbers above, child
            // 4 lands in row 1, column 1 at x = y = (int)(331 + 3.5) = 334.
            val vSpacing = (i / columnCount * child.measuredHeight + i / columnCount * usedSpacing).toInt()
            val hSpacing = (child.measuredWidth * (i % columnCount) + usedSpacing * (i % columnCount)).toInt()
            child.layout(hSpacing, vSpacing, hSpacing + child.measuredWidth, vSpacing + child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalGap = paddingStart + paddingEnd + (columnCount - 1) * spacing
        val specWidth = resolveSize(0, widthMeasureSpec)
        // Example: (1000 - 0 - 2 * 3) / 3 = 331; an UNSPECIFIED width spec makes resolveSize
        // return 0.
        columnWidth = (specWidth - horizontalGap) / columnCount
        val childSize = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).measure(childSize, childSize)
        }
        val rows = ceil(count.toFloat() / columnCount)
        val height = resolveSize(ceil(columnWidth * rows + spacing * (rows - 1)).toInt(), heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, height)
    }

    fun renderImages(uris: Array<String>?, onSuccess: (String) -> Unit) {
        removeAllViews()
        if (uris == null) {
            return
        }
        // More images use more columns; larger sets are not rendered
        columnCount = when (uris.size) {
            // Branches match in order, so 2 to 4 URIs get 2 columns and 5 to 9 get 3, while an
            // empty array or 10 or more return with the container already emptied.
            1 -> 1
            in 2 until 5 -> 2
            in 3 until 10 -> 3
            else -> return
        }
        spacing = when (columnCount) {
            2 -> (2 * DisplayUtils.systemDisplayMetrics().density).toInt()
            3 -> (1 * DisplayUtils.systemDisplayMetrics().density).toInt()
            else -> 0
        }
        for (uri in uris) {
            val itemView = LayoutInflater.from(context).inflate(ShareLayoutIds.iht_share_image_item, this, false)
                ?: throw NullPointerException("rootView")
            val itemBinding = ShareImagePair(itemView as ImageView, itemView)
            val imageView = itemBinding.imageView
            imageView.doOnLayout {
                imageView.load(uri) {
                    // Software bitmaps keep the images drawable when the fragment copies its
                    // content into a software Canvas.
                    allowHardware(false)
                    size(imageView.width)
                    target(object : ImageViewTarget(imageView) {
                        override fun onSuccess(result: Drawable) {
                            onSuccess.invoke(uri)
                            super.onSuccess(result)
                        }
                    })
                }
            }
            addView(imageView)
        }
        // Fill the rest of the last row with plain cells
        val remainder = uris.size % columnCount
        // Example: 5 URIs in 3 columns leave remainder 2, so one filler completes the second row.
        if (remainder != 0) {
            for (i in 0 until columnCount - remainder) {
                val filler = View(context)
                filler.setBackgroundColor(
                    ResourcesCompat.getColor(AppContext.get().resources, ColorRes.tutor_color_std_C010, null)
                )
                addView(filler)
            }
        }
        requestLayout()
    }
}
