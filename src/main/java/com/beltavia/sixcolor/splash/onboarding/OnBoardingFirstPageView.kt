/*
 * Fills the screen with a vertical onboarding page that changes the top container's background
 * color and its text every 5 seconds. Attaching to a window starts the cycle. Each call to
 * `showNextPage` shows one entry and posts the next call on the main-thread handler. Detaching
 * removes everything pending on that handler, which ends the chain. `currentIndex` carries the
 * position from one call to the next.
 */
package com.beltavia.sixcolor.splash.onboarding

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import art.pixpi.caiyu.R
import com.beltavia.common.app.AppContext
import com.beltavia.sixcolor.databinding.OnBoardingFirstPageBinding

class OnBoardingFirstPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: OnBoardingFirstPageBinding =
        OnBoardingFirstPageBinding.inflate(LayoutInflater.from(context), this)

    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A single runnable instance is reused for every scheduled switch.
     */
    private val switchRunnable by lazy {
        Runnable { showNextPage() }
    }

    /**
     * Holds the index of the entry that will be shown next, not the one on screen.
     */
    private var currentIndex = 0

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Rounds every corner of the image by `cornerRadius`.
        binding.imagesView.shapeAppearanceModel = binding.imagesView
            .shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(cornerRadius)
            .build()
    }

    /**
     * Shows the next background color and text, then schedules the following switch.
     */
    fun showNextPage() {
        // The index wraps on the text count: with 3 texts, after index 2 is shown `currentIndex`
        // becomes 3, and the next call resets it to 0.
        if (currentIndex >= dynamicTexts.size) {
            currentIndex = 0
        }
        binding.topContainer.setBackgroundColor(backgroundColors[currentIndex])
        binding.dynamicTextView.text = dynamicTexts[currentIndex]
        currentIndex++
        mHandler.postDelayed(switchRunnable, 5000L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showNextPage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message on this view's handler, so the
        // delayed `showNextPage` chain stops.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * 16dp converted to pixels as a Float, computed once when the companion object is
         * initialized.
         */
        val cornerRadius = Resources.getSystem().displayMetrics.density.times(16)

        val backgroundColors = arrayOf(
            Color.parseColor("#332140"),
            Color.parseColor("#33FF40"),
            Color.parseColor("#3321FF"),
            Color.parseColor("#FF2233"),
            Color.parseColor("#FFFF33"),
            Color.parseColor("#FF33FF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#0021FF"),
            Color.parseColor("#00FF40"),
            Color.parseColor("#80FF40"),
        )

        /**
         * Read once from the app-wide resources when the companion object is first used.
         */
        val dynamicTexts = AppContext
            .instance
            .resources
            .getStringArray(R.array.iht_on_boarding_first_page_dynamic)
    }
}
