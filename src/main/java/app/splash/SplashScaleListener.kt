/*
 * Update listener that maps the animator's Float value onto the agreement description's X and Y
 * scale. The splash view's context must be a SplashActivity, or the cast fails.
 */
package app.splash

import android.animation.ValueAnimator
import com.beltavia.splash.SplashActivity
import com.beltavia.splash.SplashView

internal class SplashScaleListener(
    private val startScale: Float,
    private val endScale: Float,
    private val splashView: SplashView
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * For example, start 1 and end 0.8 at value 0.5 give a scale of 0.9.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Interpolates linearly between the start and end scale
        val scale = startScale + (endScale - startScale) * (animation.animatedValue as Float)
        (splashView.context as SplashActivity).binding.agreementDescView.scaleX = scale
        (splashView.context as SplashActivity).binding.agreementDescView.scaleY = scale
    }
}
