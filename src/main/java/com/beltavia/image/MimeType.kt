package com.beltavia.image

import android.graphics.Bitmap

enum class MimeType(val type: String, val format: Bitmap.CompressFormat) {
    JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),
    PNG("image/png", Bitmap.CompressFormat.PNG),
}
