/*
 * Shared function object that takes an image request builder and leaves it unchanged.
 */
package androidx.transition

import coil.request.ImageRequest

object NoOpLambda : (ImageRequest.Builder) -> Unit {
    override fun invoke(p1: ImageRequest.Builder) {
    }
}
