package app.face.detect

import app.media.image.ImageItem
import g.e.a

sealed interface UploadStatus {
    object Unknown : UploadStatus
    class Failed(val errMsg: String) : UploadStatus

    object Completed : UploadStatus


    companion object StatusRegistry {

        val registry: a<Long, UploadStatus> by lazy { a<Long, UploadStatus>() }

        /**
         * Items never given a status report Unknown rather than null.
         */
        fun ImageItem.statusOf(): UploadStatus = registry[mediaId] ?: Unknown

        fun ImageItem.isFailed(): Boolean = registry[mediaId] is Failed

        /**
         * Replaces any earlier status; items with the same mediaId share one entry.
         */
        fun ImageItem.setStatus(status: UploadStatus) {
            registry[mediaId] = status
        }


    }
}
