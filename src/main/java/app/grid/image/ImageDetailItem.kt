/*
 * A serializable detail entry for one image, pairing its id and optional HD id with its style
 * name.
 */
package app.grid.image

import java.io.Serializable

data class ImageDetailItem(
    val imageId: String,
    val hdImageId: String?,
    val styleName: String,
) : Serializable
