/*
 * Shares the image currently shown: after logging the click, it emits a share event carrying that
 * image's cached file.
 */
package app.image.detail

import android.view.View
import app.ui.image.cache.ImageCache
import app.logging.event.LogEvent
import com.beltavia.generated.images.detail.ImageDetailFragment

class ShareClickListener(
    private val fragment: ImageDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        LogEvent(null).send("/click/GeneratedImageDetail/shareBtn")
        // The unbounded carousel index is reduced by the item count to find the shown item.
        val item = viewModel.imageItems.getOrNull(
            viewModel.carouselState.value.selectedIndex % viewModel.imageItems.size
        )
        if (item != null) {
            // The HD id is used when it is non-blank; if hdImageId is null or blank, the plain
            // imageId is looked up instead.
            val imageId = item.hdImageId.isNullOrBlank().run { if (!this) item.hdImageId else item.imageId }
            // ShareImage is emitted only when the cache returns a path for that id.
            ImageCache.getImagePath(imageId, 0)?.let { file ->
                viewModel.mutableEvents.value = ImageDetailEvent.ShareImage(file)
            }
        }
    }
}
