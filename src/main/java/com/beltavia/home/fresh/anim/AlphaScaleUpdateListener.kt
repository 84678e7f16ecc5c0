/*
 * Fades and shrinks the view as the animated value rises, then swaps in the view's next bitmap
 * once that value reaches 1.
 */
package com.beltavia.home.fresh.anim

import android.animation.ValueAnimator
import com.beltavia.home.fresh.ui.HomeUnitAnimeView
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class AlphaScaleUpdateListener(
    private val view: HomeUnitAnimeView,
    private val scaleX: Float,
    private val scaleY: Float,
    private val switched: Ref.BooleanRef,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        var animateValue = abs(1-fraction)
        // Values above 0.97 snap to 1, so fraction 0.02 keeps full scale while alpha already drops
        // to 0.98.
        if (animateValue > 0.97f) {
            animateValue = 1f
        }
        view.alpha = abs(1 - fraction)
        view.scaleX = this.scaleX * animateValue
        view.scaleY = this.scaleY * animateValue

        // 仅在 switched == false 才开始切图
        if (!switched.element && fraction >= 1.0f) {
            // The shared flag stops later frames at or past 1 from swapping again.
            view.setImageBitmap(view.nextBitmap)
            switched.element = true
        }
    }
}
