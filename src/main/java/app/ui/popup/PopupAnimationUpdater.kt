package app.ui.popup

import android.animation.ValueAnimator
import com.beltavia.fragment.BottomPopupFragment

/**
 * Animation update listener that adjusts the alpha of the background and translation of the content view during the animation.
 *
 * @param animator      The ValueAnimator whose animated value drives the update.
 * @param fragment      The BottomPopupFragment managing views.
 * @param startTranslation  Starting translation Y value for the content view.
 * @param translationRange  The distance to translate content in Y direction.
 */
class PopupAnimationUpdater(
    private val animator: ValueAnimator,
    private val fragment: BottomPopupFragment,
    private val startTranslation: Float,
    private val translationRange: Float,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast throws unless the animator yields Float values, so it must be built from
        // floats, e.g. with ofFloat.
        val progress = animator.animatedValue as Float
        // fade the background as the content slides
        fragment.bgView.alpha = 1 - progress
        fragment.contentView.apply {
            // Progress 0..1 moves the content from startTranslation to startTranslation +
            // translationRange; e.g. start 800 and range -800 end at 0.
            translationY = startTranslation + (translationRange * progress)
        }
    }
}
