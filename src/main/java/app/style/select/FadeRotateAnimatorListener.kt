/*
 * Maps a float animator's progress onto three views: the mask's alpha, the style list's downward
 * offset by its own height, and the background image's rotation.
 */
package app.style.select

import android.animation.ValueAnimator
import com.beltavia.select.styles.StyleSelectFragment

class FadeRotateAnimatorListener(
    val enabled: Boolean,
    val fragment: StyleSelectFragment,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // When disabled, progress runs reversed; e.g. animated value 0.25 with enabled false gives
        // 0.75, so alpha 0.75, the list lowered a quarter of its height, rotation 45.
        val value = if (enabled) {
            animation.animatedValue as Float
        } else {
            1 - animation.animatedValue as Float
        }
        fragment.binding.apply {
            maskView.alpha = value
            styleListView.translationY = (1 - value) * styleListView.height
            backgroundImageView.rotation = (1 - value) * 180
        }
    }

}
