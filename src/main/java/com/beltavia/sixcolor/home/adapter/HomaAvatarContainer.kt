/*
 * Lays child views out in a single row of squares whose side is the container's inner height.
 * onMeasure first measures every child exactly at that side, and then onLayout reads those
 * measured sizes to place each child. Slots are spaced so the last slot ends at the right padding
 * edge. minCount sets the fewest slots used for spacing, so a few children still sit in narrow
 * slots.
 */
package com.beltavia.sixcolor.home.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

class HomaAvatarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    var minCount: Int = 4

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val visibleChildren = children.filter(VisibleViewFilter)
        val realCount = visibleChildren.count()
        // With width 300, height 60, no padding and 2 visible children, count is 4, itemSpace is
        // 80, and the children start at 0 and 80.
        val count = maxOf(realCount, minCount)
        val actualWidth = (measuredWidth - paddingLeft - paddingRight)
        val actualHeight = (measuredHeight - paddingTop - paddingBottom)
        // Children are square (height-sized) and spread so the last one ends at the right edge
        val itemSpace = if (count <= 1) 0F else (actualWidth - actualHeight).toFloat() / (count - 1)
        visibleChildren.forEachIndexed { index, view ->
            if (view.visibility == View.GONE) return@forEachIndexed
            val left = paddingLeft + (index * itemSpace).toInt()
            val right = left + view.measuredWidth
            val bottom = paddingTop + view.measuredHeight
            view.layout(left, paddingTop, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize(0, …) gives the spec size only for EXACTLY; AT_MOST and UNSPECIFIED give 0,
        // so the height must be fixed by the parent.
        val h = resolveSize(0, heightMeasureSpec)
        val size = h - paddingTop - paddingBottom
        val childMeasure = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        repeat(childCount) {
            val child = getChildAt(it)
            child.measure(childMeasure, childMeasure)
        }
        // The container's own size comes from the specs alone, not from its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only GONE is skipped, so INVISIBLE children still take a slot.
     */
    private object VisibleViewFilter: (View) -> Boolean {
        override fun invoke(p1: View): Boolean {
            return p1.visibility != View.GONE
        }
    }
}
