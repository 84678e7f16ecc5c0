/*
 * A download's state, either idle or with a download in progress.
 */
package app.image.detail

sealed interface DownloadState {

    object Idle : DownloadState

    object Downloading : DownloadState
}
