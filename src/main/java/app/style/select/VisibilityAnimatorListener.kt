/*
 * Animator listener whose only work is at the end of an animation, when it sets the fragment's
 * selectedStylesContainer to GONE if hideOnEnd is false.
 */
package app.style.select

import android.animation.Animator
import android.view.View
import com.beltavia.select.styles.StyleSelectFragment

class VisibilityAnimatorListener(
    val hideOnEnd: Boolean,
    val fragment: StyleSelectFragment,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    /**
     * Android animators call onAnimationEnd after onAnimationCancel too, so a cancelled animation
     * also hides the container.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (!hideOnEnd) {
            fragment.selectedStylesContainer.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
