/*
 * Hides the splash view group and then runs the caller's callback when the animation ends. Start,
 * cancel and repeat do nothing.
 */
package com.beltavia.splash

import android.animation.Animator
import androidx.core.view.isVisible

class EndAnimatorListener(
    private val splashView: SplashView,
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        splashView.binding.splashViews.isVisible = false
        onEnd()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
