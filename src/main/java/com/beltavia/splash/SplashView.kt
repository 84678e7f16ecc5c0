/*
 * A custom ConstraintLayout that inflates the splash layout, collects its child views into a
 * binding, and plays a three-step animation on the bubble view. startAnimation chains a
 * decelerating step, a curved move and an accelerating step into one sequential AnimatorSet.
 * EndAnimatorListener then hides the splash group and calls the caller's callback. The move and
 * scale steps read the bubble's window position and the background and bubble heights when they
 * are built. So the set is built only once the view has been laid out.
 */
package com.beltavia.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.util.DisplayUtils
import app.splash.SplashScaleAlphaListener
import app.splash.SplashScaleListener
import app.splash.views.IhtSplashViewBinding

class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        const val DEFAULT_STYLE = 0

        /**
         * 添加 BubbleView 减速进入
         */
        fun createDecelerateAnimator(splashView: SplashView): Animator {
            // This animator only supplies timing, 500 ms with deceleration. On each frame its
            // 0-to-1 fraction goes to SplashScaleAlphaListener together with 14f.
            val decelerateAnimator = ValueAnimator.ofFloat(0f, 1f)

            decelerateAnimator.addUpdateListener(SplashScaleAlphaListener(splashView, 14f))

            decelerateAnimator.interpolator = DecelerateInterpolator()
            decelerateAnimator.duration = 500L

            return decelerateAnimator
        }

        /**
         * 放大 bubbleView
         */
        fun createScaleAnimator(splashView: SplashView): Animator {
            // The start scale is read when the set is built, before the earlier steps run, not
            // when the scale step begins.
            val startScale = splashView.binding.bubbleView.scaleX
            // Example: bgView is 2000 px tall, density is 3 and bubbleView is 100 px tall. Then
            // (1000 + 300) × 3 / 100 gives 39. The division is done in Float, so a bubble height
            // of 0 gives Infinity instead of throwing.
            val endScale =
                (splashView.binding.bgView.height * 0.5f + DisplayUtils.displayMetrics().density * 100f).times(3) /
                        splashView.binding.bubbleView.height

            // The fraction runs from 0 to 1 over 300 ms with acceleration, and SplashScaleListener
            // receives both scale bounds along with it.
            val scaleUpAnimator = ValueAnimator.ofFloat(0f, 1f)
            scaleUpAnimator.addUpdateListener(
                SplashScaleListener(
                    startScale,
                    endScale,
                    splashView
                )
            )
            scaleUpAnimator.interpolator = AccelerateInterpolator()
            scaleUpAnimator.duration = 300L

            return scaleUpAnimator
        }

        /**
         * 沿曲线移动 bubbleView
         */
        fun createBubblePathAnimator(splashView: SplashView): Animator {
            val location = intArrayOf(0, 0)
            // The start point is the bubble's position in the window, read once when the animator
            // is built.
            splashView.binding.bubbleView.getLocationInWindow(location)
            val startX = location[0].toFloat()
            val startY = location[1].toFloat()

            val path = Path()

            // Example with density 2: the control points are (+80, −40) and (+40, −60) px from the
            // start, and the curve ends at (−36, −160) px. The bubble ends 18 dp left and 80 dp
            // up.
            path.moveTo(startX, startY)
            path.cubicTo(
                DisplayUtils.displayMetrics().density * 40f + startX, startY - DisplayUtils.displayMetrics().density * 20f,
                DisplayUtils.displayMetrics().density * 20f + startX, startY - DisplayUtils.displayMetrics().density * 30f,
                startX - DisplayUtils.displayMetrics().density * 18f, startY - DisplayUtils.displayMetrics().density * 80f
            )

            // The X/Y overload of ObjectAnimator sets View.X and View.Y from each point along the
            // path, over 800 ms.
            val bubbleAnimator = ObjectAnimator.ofFloat(splashView.binding.bubbleView, View.X, View.Y, path)
            bubbleAnimator.interpolator = AccelerateDecelerateInterpolator()
            bubbleAnimator.duration = 800

            return bubbleAnimator
        }
    }

    /**
     * The binding is built during construction, so a layout that lacks any of the seven views
     * makes creating a SplashView throw.
     */
    val binding: IhtSplashViewBinding = run {
        // Passing this as the root attaches the inflated children to this view, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.iht_splash_view, this)
        // 依次查找布局中的视图，缺失时报出缺失视图的资源名
        var viewId = R.id.appNameLeftIcon
        val appNameLeftIcon = findViewById<View>(viewId)
        if (appNameLeftIcon != null) {
            viewId = R.id.appNameRightIcon
            val appNameRightIcon = findViewById<View>(viewId)
            if (appNameRightIcon != null) {
                viewId = R.id.appNameView
                val appNameView = findViewById<TextView>(viewId)
                if (appNameView != null) {
                    viewId = R.id.bgView
                    val bgView = findViewById<View>(viewId)
                    if (bgView != null) {
                        viewId = R.id.bubbleView
                        val bubbleView = findViewById<View>(viewId)
                        if (bubbleView != null) {
                            viewId = R.id.logoView
                            val logoView = findViewById<ImageView>(viewId)
                            if (logoView != null) {
                                viewId = R.id.splashViews
                                val splashViews = findViewById<Group>(viewId)
                                if (splashViews != null) {
                                    return@run IhtSplashViewBinding(
                                        this,
                                        appNameLeftIcon,
                                        appNameRightIcon,
                                        appNameView,
                                        bgView,
                                        bubbleView,
                                        logoView,
                                        splashViews
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. At that point viewId still holds
        // that lookup's id.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
    }

    /**
     * onEnd runs after the last step finishes. If the view has not been laid out, or a layout is
     * pending, building waits for the next layout change, because the sizes and positions read by
     * the animators are not valid yet.
     */
    fun startAnimation(onEnd: () -> Unit) {
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so later layout changes do not build and
                    // start another set.
                    view.removeOnLayoutChangeListener(this)

                    // The steps run one after another: 500 + 800 + 300 = 1600 ms, and
                    // EndAnimatorListener fires after the scale step ends.
                    AnimatorSet().also { set ->
                        set.playSequentially(
                            createDecelerateAnimator(this@SplashView),
                            createBubblePathAnimator(this@SplashView),
                            createScaleAnimator(this@SplashView),
                        )
                        set.addListener(EndAnimatorListener(this@SplashView, onEnd))

                    }.start()
                }
            })
        } else {
            // The view is already laid out with no layout pending, so the set can be built and
            // started right away.
            AnimatorSet().also { set ->
                set.playSequentially(
                    createDecelerateAnimator(this@SplashView),
                    createBubblePathAnimator(this@SplashView),
                    createScaleAnimator(this@SplashView),
                )
                set.addListener(EndAnimatorListener(this@SplashView, onEnd))

            }.start()
        }
    }

}
