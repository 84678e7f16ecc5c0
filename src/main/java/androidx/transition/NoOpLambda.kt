package androidx.transition

import ui.image.ImageRequest

/**
 * One shared callback that leaves the load options untouched.
 */
object NoOpLambda : (ImageRequest.LoadOptions) -> Unit {
    override fun invoke(p1: ImageRequest.LoadOptions) {
    }
}
