/*
 * Shows one recommended style as a card with a header image that pans inside a fixed-height frame,
 * name and description text, and add/remove buttons. The constructors inflate the layout once and
 * cache its views in a binding, which bind fills from a RecommendStyleItem. bind reloads the image
 * only when its URL changes, and the load's success callback builds an endlessly repeating
 * translation animator sized to the picture. Attach, detach and visibility callbacks pause and
 * resume that one animator.
 */
package com.beltavia.select.styles.adapter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.style.select.LayoutIds
import app.style.select.ViewIds
import app.select.styles.typed.AnimatorLifecycleObserver
import app.select.styles.typed.StyleDeselectClickListener
import app.select.styles.typed.StyleSelectClickListener
import app.ui.styles.views.StyleItemBinding
import styles.select.model.items.RecommendStyleItem
import coil.target.ImageViewTarget
import androidx.lifecycle.findViewTreeLifecycleOwner
import coil.imageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils
import androidx.lifecycle.LifecycleEventObserver

class RecommendStyleItemView : ConstraintLayout {

    companion object {
        /**
         * Frame heights in pixels from 162dp and 108dp; at density 2.0 these are 324 and 216, with
         * toInt truncating any fraction.
         */
        val expandedImageHeight = (162 * DisplayUtils.displayMetrics().density).toInt()
        val collapsedImageHeight = (108 * DisplayUtils.displayMetrics().density).toInt()
    }


    private lateinit var binding: StyleItemBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        bindViews()
    }

    private fun bindViews() {
        // Inflating with this as root puts the layout's views directly under this
        // ConstraintLayout, so the lookups below search that tree.
        LayoutInflater.from(context).inflate(LayoutIds.iht_select_style_recommend_item, this)
        // A missing view throws at construction rather than failing later inside bind.
        val addBtn = findViewById<TextView>(ViewIds.addBtn) ?: throw missingView(ViewIds.addBtn)
        val appNameView = findViewById<TextView>(ViewIds.appNameView) ?: throw missingView(ViewIds.appNameView)
        val descView = findViewById<TextView>(ViewIds.descView) ?: throw missingView(ViewIds.descView)
        val imageContainer = findViewById<FrameLayout>(ViewIds.imageContainer)
            ?: throw missingView(ViewIds.imageContainer)
        val imageContentView = findViewById<ImageView>(ViewIds.imageContentView)
            ?: throw missingView(ViewIds.imageContentView)
        val removeBtn = findViewById<TextView>(ViewIds.removeBtn) ?: throw missingView(ViewIds.removeBtn)
        val styleNameView = findViewById<TextView>(ViewIds.styleNameView)
            ?: throw missingView(ViewIds.styleNameView)
        binding = StyleItemBinding(
            this,
            addBtn,
            appNameView,
            descView,
            imageContainer,
            imageContentView,
            removeBtn,
            styleNameView
        )
        // Five dp of top and bottom padding, e.g. 10 px at density 2.0; the existing left and
        // right padding is kept.
        val v = (5 * DisplayUtils.displayMetrics().density).toInt()
        setPadding(paddingLeft, v, paddingRight, v)
    }

    // Thrown when the inflated layout lacks one of the views the item needs.
    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Held in one lazy field so the instance passed to addObserver is the same one later passed to
     * removeObserver.
     */
    private val lifeObserver: LifecycleEventObserver by lazy {
        AnimatorLifecycleObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no lifecycle owner is found in the view tree, no observer is added; a paused animator
        // resumes when the view returns to a window.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifeObserver)
        imageAnimator?.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifeObserver)
        imageAnimator?.pause()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any visibility other than VISIBLE, of this view or an ancestor, pauses the pan instead
        // of cancelling it, so it continues from the same point later.
        if (visibility == View.VISIBLE) {
            imageAnimator?.resume()
        } else {
            imageAnimator?.pause()
        }
    }

    var imageAnimator: Animator? = null
    /**
     * URL of the image last requested; a rebind with the same URL skips reloading and keeps the
     * running animation.
     */
    private var boundImageUrl: String? = null

    fun bind(styleItem: RecommendStyleItem, itemClickListener: (Int, selected: Boolean) -> Unit) {
        //移动图片
        binding.imageContainer.layoutParams.let {
            it.height = if (styleItem.showLargeImage) expandedImageHeight else collapsedImageHeight
            binding.imageContainer.layoutParams = it
        }
        val iconImageView = binding.imageContentView
        if (boundImageUrl != styleItem.showImgId) {
            boundImageUrl = styleItem.showImgId
            CoilUtils.clear(iconImageView)
            imageAnimator?.cancel()
            val data = CanvasUtils.imageUrl(styleItem.showImgId, 0, 0, 6)
            val imageLoader = iconImageView.context.imageLoader
            val requestBuilder = ImageRequest.Builder(iconImageView.context)
            requestBuilder.data(data)
            requestBuilder.target(iconImageView)
            // This target replaces the plain one set just above and adds sizing and animation on
            // success.
            requestBuilder.target(object : ImageViewTarget(binding.imageContentView) {
                override fun onSuccess(result: Drawable) {
                    super.onSuccess(result)
                    val width = result.intrinsicWidth
                    // Drawables without an intrinsic size report zero or less; returning here
                    // avoids dividing by zero and leaves the image unanimated.
                    if (width <= 0) return
                    // Height that keeps the image's aspect ratio at the view's current width, e.g.
                    // 300 wide with a 600x1200 image gives 300*1200/600 = 600; integer division
                    // truncates.
                    val showHeight = iconImageView.width * result.intrinsicHeight / width
                    iconImageView.layoutParams = iconImageView.layoutParams.also { it.height = showHeight }
                    //滚动动画
                    if (imageAnimator?.isRunning != true) {
                        val begin = 0
                        // Negative when the image is taller than the frame: a 324 frame and a 600
                        // image give -276, so the image moves up to bring its bottom into view.
                        val offset = binding.imageContainer.height - showHeight
                        val fixedEndEqStay = 0 // 0为不动，负数为滚动
                        val offsetY = offset
                        imageAnimator?.cancel()
                        // Over each 8000 ms cycle the image reaches offsetY at 67% (5360 ms),
                        // returns to 0 by 90% (7200 ms) and holds there for the last 800 ms.
                        imageAnimator = ObjectAnimator.ofPropertyValuesHolder(
                            binding.imageContentView,
                            PropertyValuesHolder.ofKeyframe(
                                TRANSLATION_Y,
                                Keyframe.ofFloat(0f, begin.toFloat()),
                                Keyframe.ofFloat(0.67f, offsetY.toFloat()),
                                Keyframe.ofFloat(0.9f, fixedEndEqStay.toFloat()),
                                Keyframe.ofFloat(1f, fixedEndEqStay.toFloat())
                            )
                        ).also { animator ->
                            animator.interpolator = LinearInterpolator()
                            animator.duration = 8000
                            animator.repeatCount = ObjectAnimator.INFINITE
                            // Delays the first cycle until styleItem.startTimestamp, so items
                            // bound with the same timestamp pan in step.
                            animator.startDelay = styleItem.startTimestamp - System.currentTimeMillis()
                            animator.start()
                        }
                    }
                }
            })
            imageLoader.enqueue(requestBuilder.build())
        }

        binding.styleNameView.text = styleItem.name
        binding.appNameView.text = styleItem.desc

        // Exactly one of the remove and add buttons is shown, depending on whether the item is
        // selected.
        binding.removeBtn.visibility = if (styleItem.selected) VISIBLE else GONE
        binding.addBtn.visibility = if (styleItem.selected) GONE else VISIBLE

        // Listeners are replaced on every bind, so a reused view reports clicks for the item it
        // currently shows.
        binding.addBtn.setOnClickListener(StyleSelectClickListener(itemClickListener, styleItem))
        binding.removeBtn.setOnClickListener(StyleDeselectClickListener(itemClickListener, styleItem))
    }

}
