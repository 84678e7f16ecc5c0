/*
 * Pairs each image format with its file suffix, MIME string and Bitmap compress format; type and
 * format merely alias the last two.
 */
package com.beltavia.image

import android.graphics.Bitmap

enum class MimeType(val fileSuffix: String, val desc: String, val compressFormat: Bitmap.CompressFormat) {
    JPEG("jpg", "image/jpeg", Bitmap.CompressFormat.JPEG),
    PNG("png", "image/png", Bitmap.CompressFormat.PNG);

    val type: String get() = desc

    val format: Bitmap.CompressFormat get() = compressFormat
}
