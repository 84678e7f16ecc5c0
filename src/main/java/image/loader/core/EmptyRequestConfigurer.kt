package image.loader.core

import imaging.request.ImageRequest

/**
 * The default block for loadBitmap; it leaves every load option unchanged.
 */
val EmptyRequestConfigurer: ImageRequest.LoadOptions.() -> Unit = {

}
