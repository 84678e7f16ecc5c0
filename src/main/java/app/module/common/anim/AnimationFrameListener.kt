package app.module.common.anim

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

/** Reports each frame the animation view shows to onFrame, when one is given. */
class AnimationFrameListener(
    private val view: LottieAnimationView,
    private val onFrame: ((Int) -> Unit)?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        onFrame?.invoke(view.frame)
    }
}
