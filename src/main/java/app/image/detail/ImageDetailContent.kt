/*
 * Holds detail items plus a random id, so equal lists compare unequal.
 */
package app.image.detail

import app.grid.image.ImageDetailItem
import java.util.UUID

data class ImageDetailContent(
    val items: List<ImageDetailItem> = emptyList(),
    val id: UUID = UUID.randomUUID()
)
