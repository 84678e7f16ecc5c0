/*
 * Lays out its children in a grid five cells wide, with gaps read from XML attributes. onMeasure
 * sizes every child as a square whose side is a fifth of the width left after padding and four
 * horizontal gaps. onLayout then places each child by its index from those measured sizes, so it
 * relies on measure having run first.
 */
package com.beltavia.select.photos.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import app.velvorix.StyleableIds

import kotlin.math.ceil

class UploadPhotosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    var horizontalGap: Int
    var verticalGap: Int

    /**
     * Both gaps fall back to 0 when the attribute is absent, and the finally block recycles the
     * TypedArray even if a read throws.
     */
    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.UploadPhotosView
        )
        try {
            horizontalGap = typedArray.getDimensionPixelSize(
                StyleableIds.UploadPhotosView_iht_horizontal_gap, DEFAULT_VALUE
            )
            verticalGap = typedArray.getDimensionPixelSize(
                StyleableIds.UploadPhotosView_iht_vertical_gap, DEFAULT_VALUE
            )
        } finally {
            typedArray.recycle()
        }
    }

    internal var onClickAddPhoto: (() -> Unit)? = null


    /**
     * Sets the enabled state on every child view.
     */
    fun setAddBtnEnabled(enabled: Boolean) {
        repeat(childCount) {
            val child = getChildAt(it)
            child.isEnabled = enabled
        }
    }


    // Children are placed in rows of five cells.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        repeat(childCount) {
            val child = getChildAt(it)
            // Index 7 gives column 2 and row 1. With 184 px cells and a 10 px gap, it sits
            // 2 × (184 + 10) = 388 px right of the left padding.
            val childLeft = paddingLeft + child.measuredWidth * (it % 5) + horizontalGap * (it % 5)
            // The row is the index divided by five, so index 7 sits 1 × (184 + 10) = 194 px below
            // the top padding.
            val childTop = paddingTop + child.measuredHeight * (it / 5) + verticalGap * (it / 5)
            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth,
                childTop + child.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize with 0 returns the spec size only for an EXACTLY width; AT_MOST and
        // UNSPECIFIED give 0.
        val availableWidth = resolveSize(0, widthMeasureSpec)
        val gapsWidth = (paddingStart + paddingEnd + horizontalGap * 4) * 1f
        // A 960 px width with no padding and 10 px gaps leaves 920, so each cell is 184 px.
        val realWidth = (availableWidth - gapsWidth) / 5
        val widthSpec = MeasureSpec.makeMeasureSpec(realWidth.toInt(), MeasureSpec.EXACTLY)

        repeat(childCount) {
            val child = getChildAt(it)
            // The same exact spec is used for both dimensions, so every cell is square.
            child.measure(widthSpec, widthSpec)
        }

        // Seven children need two rows, giving height 2 × 184 + 10 = 378 plus the vertical padding.
        val rowNum = ceil(childCount / 5f)

        val exactWidth = widthMeasureSpec
        val exactHeight = resolveSize(
            ceil((realWidth * rowNum + verticalGap * (rowNum - 1))).toInt() + paddingTop + paddingBottom,
            heightMeasureSpec
        )
        setMeasuredDimension(exactWidth, exactHeight)
    }


    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
