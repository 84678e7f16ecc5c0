package app.main.generated.images

import android.animation.ValueAnimator
import android.view.View

/** Swings the coin icon: the animated value 0..2 turns it right, back and left. */
class CoinIconUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.rotation = 15f * kotlin.math.sin(value * Math.PI).toFloat()
    }
}
