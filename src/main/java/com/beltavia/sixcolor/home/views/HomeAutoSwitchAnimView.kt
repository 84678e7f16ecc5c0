/*
 * Alternates two grid-clipped image views, hideView and showView, by chaining their finish
 * callbacks. Each view's taskFinishListener passes itself as current and the other as target to
 * runSwitch. After hiding finishes, the target copies the tile state and an animator runs. After
 * restoring finishes, a DelayedSwitchTask is posted. mainHandler, pendingSwitchTask and
 * currentAnimator hold this pending work so that stop() can cancel it.
 */
package com.beltavia.sixcolor.home.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import art.pixpi.caiyu.R
import shared.app.sixcolor.databinding.HomeSwitchAnimBinding
import shared.app.sixcolor.home.views.DelayedSwitchTask
import shared.app.sixcolor.home.views.SplitUpdateListener
import shared.app.sixcolor.home.views.SwitchAnimatorListener
import shared.logging.core.api.Log

class HomeAutoSwitchAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: HomeSwitchAnimBinding
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var pendingSwitchTask: Runnable? = null
    private var animPhase = 0
    private var currentAnimator: Animator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.iht_home_switch_anim_view, this)
        // The views are looked up by hand; a missing id throws with its resource name.
        val autoGridClipImageView1 =
            findViewById<AutoGridClipImageView?>(R.id.hideView)
        val autoGridClipImageView2 =
            findViewById<AutoGridClipImageView?>(R.id.showView)
        if (autoGridClipImageView1 == null || autoGridClipImageView2 == null) {

            val missingId = if (autoGridClipImageView1 == null) {
                R.id.hideView
            } else {
                R.id.showView
            }

            val missingIdName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingIdName")
        }
        binding = HomeSwitchAnimBinding(
            this,
            autoGridClipImageView1,
            autoGridClipImageView2
        )
        // The two listeners mirror each other, so control passes back and forth with the roles
        // swapped each time.
        binding.showView.taskFinishListener = { isExpand: Boolean ->
            runSwitch(
                this@HomeAutoSwitchAnimView,
                binding.showView,
                binding.hideView,
                isExpand
            )
        }
        binding.hideView.taskFinishListener = { isExpand: Boolean ->
            runSwitch(
                this@HomeAutoSwitchAnimView,
                binding.hideView,
                binding.showView,
                isExpand
            )
        }
        // showView starts fully visible and hideView transparent, the same state stop() restores.
        autoGridClipImageView2.alpha = 1.0f
        autoGridClipImageView1.alpha = 0f
        animPhase = 2
    }

    fun stop() {
        Log.tag("mfl_test")
        Log.debug("stopAnim")
        // Listeners are removed before cancel so the cancelled animator fires no end callbacks.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        binding.showView.cancelPendingTasks()
        binding.hideView.cancelPendingTasks()
        binding.showView.alpha = 1f
        binding.hideView.alpha = 0f
    }

    companion object {

        private val drawableIds by lazy {
            arrayOf(
                R.drawable.iht_no_task_home_anim2,
                R.drawable.iht_no_task_home_anim1
            )
        }

        /**
         * It sits in the companion, so the owning view is passed in explicitly; it can still reach
         * that view's private handler and animator.
         */
        private fun runSwitch(
            view: HomeAutoSwitchAnimView,
            currentShowImageView: AutoGridClipImageView,
            targetImageView: AutoGridClipImageView,
            isExpand: Boolean
        ) {
            if (isExpand) {
                val skipStatusArray = currentShowImageView.skipStatusArray
                targetImageView.gap = currentShowImageView.gap
                // The target count is one more than the copied hidden tiles, so 48 copied flags
                // give 49.
                targetImageView.filledCount = skipStatusArray.count { it } + 1
                // getOrNull falls back to false if the source array is shorter than the target's.
                targetImageView.skipStatusArray.forEachIndexed { index, _ ->
                    targetImageView.skipStatusArray[index] =
                        skipStatusArray.getOrNull(index) ?: false
                }
                targetImageView.rebuildPath()
                // One animator per view: the old one is detached and cancelled before the new one
                // is stored.
                view.currentAnimator?.removeAllListeners()
                view.currentAnimator?.cancel()
                with(
                    ValueAnimator.ofFloat(0f, 1f)
                ) {
                    addUpdateListener(
                        SplitUpdateListener(
                            currentShowImageView,
                            targetImageView
                        )
                    )
                    addListener(
                        SwitchAnimatorListener(targetImageView, view, currentShowImageView)
                    )
                    interpolator = DecelerateInterpolator()
                    duration = 300L
                    // The fade runs for 300 ms after a 500 ms pause, slowing toward its end.
                    startDelay = 500L
                    start()
                    view.currentAnimator = this
                }
            } else {
                // Replacing the pending task keeps at most one delayed switch queued.
                view.pendingSwitchTask?.let {
                    view.mainHandler.removeCallbacks(it)
                }
                view.mainHandler.postDelayed(
                    DelayedSwitchTask(currentShowImageView).apply { view.pendingSwitchTask = this },
                    500L
                )
            }
        }
    }
}
