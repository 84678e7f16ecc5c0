package com.beltavia.generated.images.detail

import android.graphics.RectF
import android.view.View

import uk.co.senab.photoview.PhotoViewAttacher

class MatrixChangeListener(
    private val scaleListener: (scale: Float) -> Unit,
    private val view: View
) : PhotoViewAttacher.OnMatrixChangedListener {

    // Reports the zoom scale as displayed width relative to the view width
    override fun onMatrixChanged(rect: RectF) {
        // A 2160-pixel-wide rect in a 1080-pixel view reports 2.0; a zero view width yields
        // Infinity or NaN.
        scaleListener(rect.width() / this@MatrixChangeListener.view.width)
    }

}
