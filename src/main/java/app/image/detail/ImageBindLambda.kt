package app.image.detail

import com.beltavia.generated.images.detail.DetailImagesTarget

/**
 * Sets the load options for one holder and passes the scale listener on to its bind callback.
 */
class ImageBindLambda(
    private val holder: ImageViewHolder,
    private val onScaleChanged: (Float) -> Unit
) : Function1<coil.request.ImageRequest.Builder, Unit> {
    override fun invoke(options: coil.request.ImageRequest.Builder) {
        val imageView = holder.binding.imageContainer.imageView
        options.target(DetailImagesTarget(
            holder,
            onScaleChanged,
            imageView
        ))
        options.placeholder(null as android.graphics.drawable.Drawable?)
        options.error(null as android.graphics.drawable.Drawable?)
        options.fallback(null as android.graphics.drawable.Drawable?)
    }
}
