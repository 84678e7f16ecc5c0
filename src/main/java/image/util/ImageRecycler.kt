package image.util

import android.widget.ImageView
import coil.clear

/** Drops what an image view shows and stops its pending load before it gets another image. */
object ImageRecycler {
    @JvmStatic
    fun recycle(imageView: ImageView) {
        imageView.clear()
        imageView.setImageDrawable(null)
    }
}
