/*
 * Shows up to three generated-image thumbnails side by side in equal square cells. setAvatars
 * rebuilds the children, reusing earlier item views by position and starting an image load for
 * each. onMeasure sizes every child to one column's width, and onLayout places the children left
 * to right with a fixed gap between columns. The gap comes from a styled attribute read once at
 * construction.
 */
package com.beltavia.home.tasks.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.CanvasUtils
import app.home.res.LayoutRes
import app.home.res.StyleableRes
import app.home.binding.ImageContainerBinding
import i.f.h.q.model.ItemSizes
import com.google.android.material.imageview.ShapeableImageView
import com.beltavia.business.common.model.GeneratedImageItem
import app.util.CollectionUtils
import coil.request.ImageRequest
import image.util.ImageRecycler
import kotlin.collections.take

class ImageTasksAvatarContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Children per row; onLayout puts every child at top 0, and setAvatars' cap of three keeps
     * them within one row.
     */
    private var columnCount = 3
    private var horizontalGap = 0

    init {
        // The typed array is recycled in finally, so it is released even if reading the dimension
        // throws.
        context.obtainStyledAttributes(attrs, StyleableRes.ImageTasksAvatarContainer).run {
            try {
                horizontalGap = getDimensionPixelSize(
                    StyleableRes.ImageTasksAvatarContainer_iht_horizontal_gap, 0
                )
            } finally {
                recycle()
            }
        }
    }

    fun setAvatars(items: List<GeneratedImageItem>?) {
        // Existing children are captured before removal so they can be rebound instead of
        // re-inflated.
        val views = CollectionUtils.childViews(this).toList()
        removeAllViews()
        // Items without an image id are dropped before the cap of three is applied, so blank
        // entries never take a slot.
        items?.filter {
            it.imageId.isNullOrBlank().not()
        }?.take(3)?.forEachIndexed { index, item ->
            // Reuse a previously added item view when one exists at this position
            val container: ImageContainerBinding =
                (views.getOrNull(index) as? ShapeableImageView)?.let {
                    ImageContainerBinding.bind(it)
                } ?: ImageContainerBinding.bind(
                    LayoutInflater.from(context).inflate(
                        LayoutRes.iht_image_tasks_avatar_item, this, false
                    )
                )
            container.hdView.visibility = if (item.isHD) View.VISIBLE else View.GONE
            // The tag holds the image id last shown, so the recycle step is skipped when the same
            // id is set again on this view.
            if (container.imageContainer.imageView.tag != item.imageId) {
                container.imageContainer.imageView.tag = item.imageId
                ImageRecycler.recycle(container.imageContainer.imageView)
            }
            CanvasUtils.loadImage(
                container.imageContainer.imageView, item.imageId, ItemSizes.thumbnailWidth, false, null,
                { builder: ImageRequest.Builder ->
                    builder.target(container.imageContainer.imageViewTarget)
                }, 12
            )
            addView(container.root)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Column index times cell width plus gap: with 100 px cells and a 15 px gap, children
            // start at 0, 115 and 230.
            val childLeft = child.measuredWidth * (i % columnCount) + horizontalGap * (i % columnCount)
            val childRight = childLeft + child.measuredWidth
            child.layout(childLeft, 0, childRight, child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hPadding = horizontalGap * (columnCount - 1) + paddingStart + paddingEnd
        // resolveSize returns the spec size only for an EXACTLY width; other modes yield the
        // requested 0.
        val contentWidth = resolveSize(0, widthMeasureSpec)
        val availableWidth = contentWidth - hPadding
        // For a 330 px width, 15 px gap and no padding, 330 - 30 = 300, so each cell is 100 px.
        val size = availableWidth / columnCount
        val widthMeasure = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            // The same EXACTLY spec is used for height, making each child square.
            getChildAt(i).measure(widthMeasure, widthMeasure)
        }
        setMeasuredDimension(widthMeasureSpec, resolveSize(size, heightMeasureSpec))
    }
}
