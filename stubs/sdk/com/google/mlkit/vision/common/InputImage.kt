// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which can't be had: holds the bitmap
// and its rotation, and reports the upright width and height.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap, val rotationDegrees: Int) {
    val width: Int get() = if (rotationDegrees % 180 == 0) bitmapInternal.width else bitmapInternal.height
    val height: Int get() = if (rotationDegrees % 180 == 0) bitmapInternal.height else bitmapInternal.width

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(bitmap, rotationDegrees)
    }
}
