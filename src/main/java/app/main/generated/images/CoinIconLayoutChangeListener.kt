/*
 * Detaches itself on the first layout and drives CoinIconUpdateListener with a 0-to-2
 * ValueAnimator.
 */
package app.main.generated.images

import android.animation.ValueAnimator
import android.view.View

/** Runs the coin icon's animation once, after its first layout. */
class CoinIconLayoutChangeListener(private val view: View) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first, so later layouts start no further animations.
        view.removeOnLayoutChangeListener(this)
        ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener(CoinIconUpdateListener(view))
            // Two repeats mean three runs of 500 ms each, 1.5 s in all.
            repeatCount = 2
            duration = 500
            start()
        }
    }
}
