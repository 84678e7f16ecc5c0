/*
 * A photo cell that shows either an empty slot, with the add icon only when a callback is given,
 * or one photo loaded through Coil, plus a looping animation while the item is detecting. The
 * constructors inflate the layout and gather its child views into binding, failing at once if any
 * is missing. bind is called again whenever the item changes, and showingImageUri and
 * detectingAnimator carry state between calls.
 */
package com.beltavia.select.photos.main.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.transition.CanvasUtils

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.imageview.ShapeableImageView

import app.velvorix.LayoutIds
import app.velvorix.ViewIds
import app.ui.photos.cards.PhotoSlotBinding
import com.beltavia.select.photos.event.PhotoItem

import coil.clear
import app.ui.photos.listeners.ClickActionListener as ClickAction
import app.ui.photos.listeners.ScaleAnimListener
import app.ui.photos.listeners.ThrottledClickListener

import kotlin.jvm.internal.Ref

internal class UploadPhotosItemView : FrameLayout {
    internal val binding: PhotoSlotBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with this view as root, so the layout's children become direct children here
        // and the lookups below can find them.
        LayoutInflater.from(context).inflate(LayoutIds.iht_upload_photos_item, this)
        // Four dp in pixels from the system density; at density 2.75 every corner gets 11 px.
        val borderRadius = 4f * Resources.getSystem().displayMetrics.density

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val addView = findViewById<ImageView>(ViewIds.addView)
            ?: throw missingView(ViewIds.addView)
        val bgView = findViewById<View>(ViewIds.bgView)
            ?: throw missingView(ViewIds.bgView)
        val detectingView = findViewById<View>(ViewIds.detectingView)
            ?: throw missingView(ViewIds.detectingView)
        val photoView = findViewById<ShapeableImageView>(ViewIds.photoView)
            ?: throw missingView(ViewIds.photoView)

        binding = PhotoSlotBinding(
            this,
            addView,
            bgView,
            detectingView,
            photoView
        )
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.photoView.shapeAppearanceModel =
            binding.photoView.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(borderRadius)
                .build()

        // With the pivot at the top, any vertical scale of the detecting view stays anchored to
        // its top edge.
        binding.detectingView.pivotY = 0f
    }

    /**
     * The URI last sent to the loader; bind compares against it so the same photo is not loaded
     * twice.
     */
    var showingImageUri: String? = null
    var detectingAnimator: Animator? = null

    fun bind(photoItem: PhotoItem? = null, onClickAdd: (() -> Unit)? = null) {
        binding.addView.visibility = if (onClickAdd != null) View.VISIBLE else View.GONE

        val clickAction = ClickAction(onClickAdd)
        // Each bind replaces the listener with a new one holding its own new Ref.LongRef.
        binding.root.setOnClickListener(ThrottledClickListener(Ref.LongRef(), 1000L, clickAction, binding.root))
        // An empty slot resets showingImageUri so a later photo loads even if its URI matches the
        // old one, and drops both any pending request and the shown drawable.
        if (null == photoItem) {
            showingImageUri = null
            detectingAnimator?.cancel()

            binding.photoView.clear()
            binding.photoView.setImageDrawable(null)
            binding.detectingView.visibility = View.GONE
            return
        }

        // Rebinding the same URI with only detecting changed leaves the photo as it is.
        if (showingImageUri != photoItem.uri) {
            showingImageUri = photoItem.uri

            // Disposes any request still running for the previous URI so it cannot overwrite the
            // new photo.
            binding.photoView.clear()
            val imageLoader = Coil.imageLoader(binding.photoView.context)
            val request = ImageRequest.Builder(binding.photoView.context)
                .data(photoItem.uri)
                .target(binding.photoView)
            if (!photoItem.localPath) {
                CanvasUtils.setImageData(request, photoItem.uri, 0, 2)
            }
            imageLoader.enqueue(request.build())
        }

        val detecting = photoItem.detecting
        binding.detectingView.visibility = if (detecting) View.VISIBLE else View.GONE
        if (detecting == false) {
            detectingAnimator?.cancel()
        } else if (detectingAnimator?.isRunning != true) {
            // Runs from 0 to 1 over 2000 ms, repeating until cancelled, and hands each frame to
            // ScaleAnimListener with this view.
            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.addUpdateListener(ScaleAnimListener(this))
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 2000
            anim.repeatCount = ValueAnimator.INFINITE
            anim.start()
            detectingAnimator = anim
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
