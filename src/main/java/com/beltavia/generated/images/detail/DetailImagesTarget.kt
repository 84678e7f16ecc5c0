/*
 * Coil target that shows a detail image in a zoomable container. Zoom is turned on when the
 * request starts. On success, once the view has a size, the drawable is drawn into a square bitmap
 * and shown, and a PhotoViewAttacher passes matrix changes to MatrixChangeListener, which reports
 * the scale to the caller's callback.
 */
package com.beltavia.generated.images.detail

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner

import app.image.detail.ImageViewHolder

import coil.target.ImageViewTarget

import uk.co.senab.photoview.PhotoViewAttacher

class DetailImagesTarget(
    val holder: ImageViewHolder,
    val scaleListener: (scale: Float) -> Unit,
    view: ImageView,
) : ImageViewTarget(view) {

    override fun onStart(owner: LifecycleOwner) {
        holder.binding.imageContainer.setZoomEnabled(true)
    }

    /**
     * The superclass is not called, so the drawable reaches the view only as the bitmap set below.
     */
    override fun onSuccess(result: Drawable) {
        val view = holder.binding.imageContainer.imageView
        // Height is 0 before layout, and a zero-sized toBitmap would fail, so the work waits for
        // layout.
        view.doOnLayout {
            // Square bitmap sized to the view height
            val bitmap = result.toBitmap(view.height, view.height)
            holder.binding.imageContainer.imageView.setImageBitmap(bitmap)
            val photoViewAttacher = PhotoViewAttacher(holder.binding.imageContainer.imageView)

            photoViewAttacher.setOnMatrixChangeListener(MatrixChangeListener(scaleListener, view))
            // Container zoom, enabled in onStart, is switched off once the attacher is attached.
            holder.binding.imageContainer.setZoomEnabled(false)
        }
    }

}
