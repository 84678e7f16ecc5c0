/*
 * Bottom-popup fragment: it inflates a layout that has a dimmed background and a stub, and
 * subclasses place their content in the stub through createContentView. After the view is created
 * and blur is enabled, startSlideIn fades the background in and slides the content up from below.
 * finishActivity reverses this and finishes the activity only when the slide-out ends. Both
 * animations share currentAnimator, and each removes the old animator's listeners before
 * cancelling it, so an old end callback never fires. Tapping the root starts the close.
 */
package com.beltavia.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import app.context.AppContext
import com.beltavia.ui.R
import com.beltavia.ui.databinding.IhtBottomPopupFragmentBinding

abstract class BottomPopupFragment : BaseFragment() {

    private lateinit var binding: IhtBottomPopupFragmentBinding

    /** The dimmed background behind the content, which PopupAnimationUpdater fades. */
    internal val bgView: View get() = binding.bgView

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    internal lateinit var contentView: View

    private var currentAnimator: Animator? = null
    private val blurBackground = true
    private val blurDrawable = ResourcesCompat.getDrawable(
        AppContext.get().resources, R.drawable.iht_dialog_hack_blur_bg, null
    )

    open fun shouldSkipTranslation(): Boolean =
        false

    open fun getBlurDrawable(): Drawable? = blurDrawable

    open fun isBlurBackground(): Boolean = blurBackground

    abstract fun createContentView(viewStub: ViewStub): View

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?,
    ): View {
        val inflated = IhtBottomPopupFragmentBinding.inflate(inflater, group, false)
        binding = inflated

        contentView = createContentView(inflated.contentContainer)
        return inflated.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.run {
            root.setOnClickListener { finishActivity() }
            if (isBlurBackground()) {
                startSlideIn()
            }
        }
    }

    /**
     * The lambda holds the real finish with no window transition and runs only from doOnEnd, so
     * the activity stays until the slide-out completes.
     */
    override fun finishActivity() {
        {
            activity?.overridePendingTransition(0, 0)
            super.finishActivity()
        }.let { action ->
            currentAnimator?.removeAllListeners()
            currentAnimator?.cancel()
            // Starts from the current offset, so closing during the slide-in continues from where
            // the content is; e.g. height 400 and translationY 100 give distance 300, ending at
            // 400, fully below.
            val startY = contentView.translationY
            val distance = contentView.height.toFloat() - startY
            currentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                addUpdateListener {
                    val value = animatedValue as Float
                    binding.bgView.alpha = 1 - value
                    contentView.translationY = startY + distance * value
                }
                doOnEnd { action() }
            }.also(ValueAnimator::start)
        }
    }

    fun startSlideIn(function: (() -> Unit)? = null): OneShotPreDrawListener {
        // Runs just before the next draw, when contentView.height has been measured.
        return contentView.doOnPreDraw {
            binding.bgView.background = getBlurDrawable()
            currentAnimator?.removeAllListeners()
            currentAnimator?.cancel()
            currentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                addUpdateListener {
                    val value = animatedValue as Float
                    binding.bgView.alpha = value
                    if (shouldSkipTranslation().not()) {
                        val f = 1 - value
                        // E.g. value 0.25 with height 400 gives translationY 300, and value 1
                        // gives 0.
                        contentView.translationY = f * contentView.height
                    }
                }
                // The callback runs when this animation ends, unless a later animation removed its
                // listeners first.
                doOnEnd { function?.invoke() }
            }.also(ValueAnimator::start)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
