package app.image.detail

import com.beltavia.generated.images.detail.ImageDetailFragment

class ScaleChangeAction (
    val fragment: ImageDetailFragment
) : (Number) -> Unit {

    /**
     * Swiping stays enabled while the zoom scale is at most 1, e.g. 0.5 or 1.0, and is off above.
     */
    override fun invoke(scale: Number) {
        fragment
            .viewModel
            .mutableSwipeEnabled
            .value = scale.toFloat() <= 1f
    }
}
