/*
 * Each update scales the agreement description to the fixed scale times the animated value. It
 * also sets that value as the alpha of the splash view, the agreement stub and the onboarding
 * view.
 */
package app.splash

import android.animation.ValueAnimator
import com.beltavia.splash.SplashActivity
import com.beltavia.splash.SplashView

internal class SplashScaleAlphaListener(
    private val splashView: SplashView,
    private val scale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // For example, scale 1.2 at value 0.5 gives a scale of 0.6 and an alpha of 0.5.
        val value = animation.animatedValue as Float
        (splashView.context as SplashActivity).binding.agreementDescView.apply {
            scaleX = scale * value
            scaleY = scale * value
        }
        (splashView.context as SplashActivity).binding.splashView.alpha = value
        (splashView.context as SplashActivity).binding.agreementViewStub.alpha = value
        (splashView.context as SplashActivity).binding.onboardingView.alpha = value
    }
}
