package app.ui.popup

import android.animation.Animator

/**
 * A minimal Animator.AnimatorListener implementation that triggers a callback when the animation finishes.
 *
 * @param callback A function to be invoked after the animation ends.
 */
class AnimatorEndCallback(
    private val callback: () -> Unit,
) : Animator.AnimatorListener {

    /**
     * Android also calls onAnimationEnd after onAnimationCancel, so the callback runs for
     * cancelled animations too.
     */
    override fun onAnimationEnd(animation: Animator) {
        // execute the provided callback when the animation is complete
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {
        // no operation
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no operation
    }

    override fun onAnimationStart(animation: Animator) {
        // no operation
    }
}
