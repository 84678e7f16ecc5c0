/*
 * Keeps an upload state for each image in one process-wide map keyed by media id; images never
 * given a status read as Unknown.
 */
package app.face.detect

import app.media.image.ImageItem
import androidx.collection.ArrayMap

sealed interface UploadStatus {
    object Unknown : UploadStatus
    class Failed(val errMsg: String) : UploadStatus

    object Completed : UploadStatus


    companion object StatusRegistry {

        val registry: ArrayMap<Long, UploadStatus> by lazy { ArrayMap<Long, UploadStatus>() }

        /**
         * The image's media id is the only lookup key, so two items sharing an id share one
         * status.
         */
        fun ImageItem.statusOf(): UploadStatus = registry[mediaId] ?: Unknown

        fun ImageItem.isFailed(): Boolean = registry[mediaId] is Failed

        fun ImageItem.setStatus(status: UploadStatus) {
            registry[mediaId] = status
        }


        val instance: StatusRegistry get() = this

        /**
         * Hands out the live map rather than a copy, so changes made through it affect every later
         * status lookup.
         */
        fun items(): ArrayMap<Long, UploadStatus> = registry

        @JvmName("statusOfImage")
        fun statusOf(image: ImageItem): UploadStatus = image.statusOf()

        @JvmName("setStatusOfImage")
        fun setStatus(image: ImageItem, status: UploadStatus) = image.setStatus(status)
    }
}
