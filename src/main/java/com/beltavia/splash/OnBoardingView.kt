/*
 * Cycles onboarding cards: each showNext call fills the image, avatar, nickname and description
 * for the current index, then posts switchRunnable on a main-looper Handler after a delay that
 * speeds up and slows down in turn. Attaching to a window starts the cycle. Detaching or calling
 * stopSwitching clears every pending post on that Handler. The card data lives in companion arrays
 * that share one index, loaded once per process.
 */
package com.beltavia.splash

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.CanvasUtils
import com.google.android.material.shape.ShapeAppearanceModel
import app.context.AppContext
import app.io.StringResources
import app.text.RichTextBuilder
import app.splash.AgreementProviderHolder
import app.splash.OnBoardingRunnable
import com.beltavia.splash.databinding.IhtOnBoardingViewBinding
import kotlin.math.max

class OnBoardingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var index = 0

    /**
     * Inflating with this as the parent attaches the layout's views directly under this
     * LinearLayout.
     */
    private val binding = IhtOnBoardingViewBinding.inflate(LayoutInflater.from(context), this)
    private val switchRunnable by lazy { OnBoardingRunnable(this) }
    private val mHandler by lazy(HandlerFactory)

    private var intervalMs = 1200L
    private var speedFactor = 0.8f

    init {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The image keeps its existing shape and only has all corners set to cornerRadius.
        val shapeModel = binding.imagesView.shapeAppearanceModel
        binding.imagesView.shapeAppearanceModel =
            ShapeAppearanceModel.Builder(shapeModel).setAllCornerSizes(cornerRadius).build()
        val imaginationStr = StringResources.getString(R.string.iht_on_boarding_imagination)
        val builder = RichTextBuilder(imaginationStr)
        builder.setColor(Color.parseColor("#4668F8"))
        val richText = builder.builtText
        // The description is built from a format string and a map from the placeholder string to
        // the colored text.
        binding.descView.text = CanvasUtils.replaceParams(StringResources.getString(R.string.iht_on_boarding_desc_format),
            mapOf(StringResources.getString(R.string.iht_on_boarding_imagination_param) to richText))
    }

    fun stopSwitching() {
        mHandler.removeCallbacksAndMessages(null)
    }

    fun showNext() {
        // The wrap point is set by dynamicDescs alone. avatars, defaultAvatars, nicknames and
        // colors each need at least as many entries as dynamicDescs, or the lookups below throw.
        if (index >= dynamicDescs.size) {
            index = 0
        }
        binding.imagesView.setImageResource(avatars[index])
        binding.avatarView.setImageResource(defaultAvatars[index])
        binding.nickNameView.text = nicknames[index]
        // If no agreement provider is set, the text becomes null.
        binding.dynamicDescView.text =
            AgreementProviderHolder.agreementProvider?.resolveText(dynamicDescs[index], colors[index])
        index++
        mHandler.postDelayed(switchRunnable, intervalMs)
        // The interval shrinks down to 100 ms, then grows back past 1000 ms, and so on
        when {
            intervalMs <= 100 -> speedFactor = 1.2f
            intervalMs >= 1000 -> speedFactor = 0.8f
        }
        // The delay just posted is the old value; the new one applies to the next post. Starting
        // from 1200, the posted delays run 1200, 960, 768 … 128, 102, then 100 (81 is clamped up).
        // The factor then turns to 1.2, giving 120, 144, and so on, until a delay of 1000 or more
        // turns it back to 0.8.
        intervalMs = max(100L, (intervalMs * speedFactor).toLong())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showNext()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every callback and message on the Handler, so no switch runs against a detached
        // view.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * This is read when the companion is first initialized. If no provider is set at that
         * moment, the array stays empty for the rest of the process.
         */
        private val avatars = AgreementProviderHolder.agreementProvider?.getResourceIds() ?: arrayOf()
        private val defaultAvatars = arrayOf(
            R.drawable.iht_splash_avtar_1, R.drawable.iht_splash_avtar_2,
            R.drawable.iht_splash_avtar_3, R.drawable.iht_splash_avtar_4,
            R.drawable.iht_splash_avtar_5, R.drawable.iht_splash_avtar_6,
            R.drawable.iht_splash_avtar_7, R.drawable.iht_splash_avtar_8,
            R.drawable.iht_splash_avtar_9, R.drawable.iht_splash_avtar_10,
            R.drawable.iht_splash_avtar_11, R.drawable.iht_splash_avtar_12,
            R.drawable.iht_splash_avtar_13, R.drawable.iht_splash_avtar_14,
        )

        private val nicknames = AppContext.instance.resources.getStringArray(R.array.iht_on_boarding_nicknames)

        private val dynamicDescs = AppContext.instance.resources.getStringArray(R.array.iht_on_boarding_dynamic)
        private val colors = arrayOf(
            "#3A7BFF",
            "#BE43DB",
            "#DB8F43",
            "#16D534",
            "#AF7E12",
            "#F5615C",
            "#3A7BFF",
            "#8338ec",
            "#BE43DB",
            "#DB8F43",
            "#16D534",
            "#4668F8",
            "#fb5607",
            "#ffbe0b"
        ).map { color -> Color.parseColor(color) }
        /**
         * Converts 16 dp to pixels with the system density; at density 2.0 this is 32 px.
         */
        private val cornerRadius = 16f * Resources.getSystem().displayMetrics.density

        /**
         * Serves as the lazy initializer for mHandler. The Handler is bound to the main looper, so
         * posted switches run on the UI thread.
         */
        private object HandlerFactory : () -> Handler {
            override fun invoke(): Handler {
                return Handler(Looper.getMainLooper())
            }
        }
    }
}
