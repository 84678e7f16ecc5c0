/*
 * A no-op builder configuration, used as loadBitmap's default block.
 */
package image.loader.core

import coil.request.ImageRequest

val EmptyRequestConfigurer: ImageRequest.Builder.() -> Unit = {

}
