/*
 * Describes a media-store image by its id, name, path and size. The content URI is rebuilt on
 * demand, and two items are equal when their media ids match.
 */
package app.media.image

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.Serializable

class ImageItem(
    val mediaId: Long,
    val name: String,
    val path: String,
    val width: Int,
    val height: Int
) : Serializable {
    /**
     * Marked transient, so serialization drops it. After deserialization, getUri rebuilds it from
     * mediaId.
     */
    @Transient
    private var uriHolder: Uri? = null

    fun getUri(): Uri {
        if (uriHolder == null) {
            uriHolder = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaId
            )
        }
        return uriHolder!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return ( other as? ImageItem)?.mediaId == mediaId
    }

    // Equality is by media id only, so the hash must not depend on the lazily cached uri.
    override fun hashCode(): Int {
        return mediaId.hashCode()
    }

    val filePath: String get() = path

    val displayName: String get() = name
}
