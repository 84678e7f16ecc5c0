/*
 * Configures each Coil request for a detail holder: results go to a DetailImagesTarget built from
 * the holder, its image view and the scale callback. Coil's placeholder, error and fallback
 * drawables are all set to null.
 */
package app.image.detail

import com.beltavia.generated.images.detail.DetailImagesTarget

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
        options.placeholder(null)
        options.error(null)
        options.fallback(null)
    }
}
