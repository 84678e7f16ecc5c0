/*
 * Fades the splash view's root layout by copying each animated Float value into its alpha.
 * onBoardingCoroutine drives it from 1 to 0.
 */
package app.splash

import android.animation.ValueAnimator
import com.beltavia.splash.SplashView

internal class SplashViewAlphaListener(
    private val splashView: SplashView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        splashView.binding.rootLayout.alpha = alpha
    }
}
