package app.image.detail

import com.beltavia.generated.images.detail.`DetailImagesHolder$bind$1$1`

/**
 * Sets the load options for one holder and passes the scale listener on to its bind callback.
 */
class ImageBindLambda(
    private val holder: ImageViewHolder,
    private val onScaleChanged: (Float) -> Unit
) : Function1<h.w.f_2.a, Unit> {
    override fun invoke(options: h.w.f_2.a) {
        val imageView = holder.binding.imageContainer.imageView
        options.d = `DetailImagesHolder$bind$1$1`(
            holder,
            onScaleChanged,
            imageView
        )
        options.M = null
        options.N = null
        options.O = null
    }
}
