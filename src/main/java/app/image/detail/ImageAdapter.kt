/*
 * Feeds a carousel that appears endless: it reports Int.MAX_VALUE items and maps each position
 * back onto its own list by modulo. Binding prefers the HD id over the plain id and does nothing
 * if the holder already shows that value. Otherwise it clears any earlier Coil request and loads
 * through ImageBindLambda, which passes scale changes to the given listener.
 */
package app.image.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.CanvasUtils
import app.ui.generatedimages.LayoutIds
import app.share.binding.ImagePairBinding
import app.grid.image.ImageDetailItem
import com.beltavia.business.ui.IhtImageContainer
import java.util.Objects

class ImageAdapter(
    private val itemScaleChangeListener: (Float) -> Unit
) : RecyclerView.Adapter<ImageViewHolder>() {
    private val imagesLazy = lazy { ArrayList<ImageDetailItem>() }
    fun getImages(): MutableList<ImageDetailItem> = imagesLazy.value
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // With 3 images, position 7 maps to 7 % 3 = 1, the second image.
        val item = getImages().getOrNull(position % getImages().size)
        val url: String? = item?.hdImageId ?: item?.imageId
        if (holder.boundUrl != url) {
            holder.boundUrl = url
            coil.util.CoilUtils.clear(holder.binding.imageContainer.imageView)
            // A blank or missing id shows the placeholder and starts no load. boundUrl is already
            // updated, so a rebind with the same value is skipped.
            if (url.isNullOrBlank()) {
                holder.binding.imageContainer.showPlaceholder(true)
                return
            }
            CanvasUtils.loadImage(
                holder.binding.imageContainer.imageView,
                url,
                0,
                !item?.hdImageId.isNullOrBlank(),
                null,
                ImageBindLambda(holder, itemScaleChangeListener),
                10
            )
        }
    }
    override fun getItemCount(): Int = Int.MAX_VALUE
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.iht_image_detail_item, parent, false)
        Objects.requireNonNull(view, "rootView")
        val container = view as IhtImageContainer
        return ImageViewHolder(ImagePairBinding(container, container))
    }
}
