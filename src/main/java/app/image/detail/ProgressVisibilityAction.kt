package app.image.detail

import com.beltavia.generated.images.detail.ImageDetailFragment

class ProgressVisibilityAction (
    val fragment: ImageDetailFragment
) : (Number) -> Unit {

    /**
     * Loading is true while the value is at most 1, e.g. 0.5 or 1.0, and false above.
     */
    override fun invoke(p1: Number) {
        fragment
            .viewModel
            .mutableLoading
            .value = p1.toFloat() <= 1f
    }
}
