/*
 * Coil target that, after a successful load, reveals the anchor photo views, makes a tap on the
 * photo reset the upload, then shows the drawable.
 */
package com.beltavia.select.photos.main

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import app.photos.upload.ui.ResetUploadClickListener
import coil.target.ImageViewTarget
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref

internal class AnchorPhotoTarget(
    private val owner: UploadPhotosFragment,
    view: ShapeableImageView
) : ImageViewTarget(view) {

    override fun onSuccess(result: Drawable) {
        owner.binding.anchorPhotoViews.isVisible = true
        val anchorPhotoView = owner.binding.anchorPhotoView
        // Each successful load installs a new listener with its own fresh timestamp, replacing the
        // previous one.
        anchorPhotoView.setOnClickListener(
            DebounceClickListener(Ref.LongRef(), 1000L, ResetUploadClickListener(owner), anchorPhotoView)
        )
        setDrawable(result)
    }
}
