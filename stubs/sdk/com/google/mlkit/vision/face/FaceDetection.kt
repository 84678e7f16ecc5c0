// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which can't be had, and no served
// JVM face finder loads on both Arm and x86. The stand-in finds "faces" as skin-tone blobs, simply and
// deterministically: the image is sampled on a grid at most 160 cells wide; a cell is skin when its colour
// passes the usual RGB skin rule (R > 95, G > 40, B > 20, max - min > 15, R - G > 15, R > B); each
// 4-connected group of skin cells whose box side is at least minFaceSize of the image's shorter side (and
// at least 4 cells), whose box is between 1:2 and 2:1, and that fills at least 40% of its box is one face,
// reported with its box in image pixels. So an image with two separate skin-tone ovals has two faces, and
// one with none (or with only a tiny one) has none.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import kotlin.math.max
import kotlin.math.min

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    fun process(image: InputImage): Task<List<Face>> = try {
        Task.forResult(find(upright(image)))
    } catch (e: Exception) {
        Task.forException(e)
    }

    fun close() {}

    private fun upright(image: InputImage): Bitmap {
        val bitmap = image.bitmapInternal
        if (image.rotationDegrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun find(bitmap: Bitmap): List<Face> {
        val step = max(1, (bitmap.width + 159) / 160)
        val w = bitmap.width / step
        val h = bitmap.height / step
        if (w == 0 || h == 0) return emptyList()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val skin = BooleanArray(w * h) { i -> isSkin(pixels[(i / w) * step * bitmap.width + (i % w) * step]) }
        val seen = BooleanArray(w * h)
        val minSide = max(4f, options.minFaceSize * min(w, h))
        val faces = mutableListOf<Face>()
        val stack = ArrayDeque<Int>()
        for (start in skin.indices) {
            if (!skin[start] || seen[start]) continue
            var count = 0
            var left = w; var top = h; var right = -1; var bottom = -1
            seen[start] = true
            stack.addLast(start)
            while (stack.isNotEmpty()) {
                val i = stack.removeLast()
                val x = i % w; val y = i / w
                count++
                left = min(left, x); right = max(right, x); top = min(top, y); bottom = max(bottom, y)
                for (n in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1, i - w, i + w)) {
                    if (n in skin.indices && skin[n] && !seen[n]) {
                        seen[n] = true
                        stack.addLast(n)
                    }
                }
            }
            val bw = right - left + 1
            val bh = bottom - top + 1
            if (min(bw, bh) < minSide || bw > 2 * bh || bh > 2 * bw || count < 0.4f * bw * bh) continue
            faces += Face(Rect(left * step, top * step, (right + 1) * step, (bottom + 1) * step))
        }
        return faces
    }

    private fun isSkin(color: Int): Boolean {
        val r = color shr 16 and 0xFF
        val g = color shr 8 and 0xFF
        val b = color and 0xFF
        return r > 95 && g > 40 && b > 20 && max(r, max(g, b)) - min(r, min(g, b)) > 15 && r - g > 15 && r > b
    }
}
