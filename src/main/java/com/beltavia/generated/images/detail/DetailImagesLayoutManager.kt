/*
 * Horizontal list layout that shrinks and fades each attached child by the distance of its center
 * from the list's center, and reapplies this after every scroll step and every finished layout.
 */
package com.beltavia.generated.images.detail

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 详情图片的列表布局管理器
 */
class DetailImagesLayoutManager(
    context: Context,
    private val falloffRange: Float = DEFAULT_FALLOFF_RANGE,
    private val scaleReduction: Float = DEFAULT_SCALE_REDUCTION
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    companion object {
        // 等比例下的默认边界距离(1.25)
        const val DEFAULT_FALLOFF_RANGE = 1.25f

        // 缩小最大等比例尺(0.1)
        const val DEFAULT_SCALE_REDUCTION = 0.1f
    }

    // 根据子项中心与列表中心的距离调整缩放和透明度
    fun applyScaleEffect() {
        val midpoint = width / 2f
        val denominator = falloffRange * midpoint

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue

            val childMidpoint = (child.left + child.right) / 2f
            // Example with width 1000: denominator is 625, so a child centered at 812.5 gives 0.5,
            // scale 0.95 and alpha 0.8, while a child centered on the edge gives 0.8.
            val loose = (abs(childMidpoint - midpoint) / denominator).coerceAtMost(1.0f)
            val scale = 1.0f - scaleReduction * loose
            child.scaleX = scale
            child.scaleY = scale

            child.alpha = 1 - 0.4f * loose
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // This runs after the superclass has moved the children, so the effect uses their new
        // positions.
        applyScaleEffect()
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyScaleEffect()
    }
}
