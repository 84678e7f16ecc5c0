/*
 * Sets taskId to anchorId and fills firstUrlState from UploadStore, using an empty string when
 * configKey or the stored value is null.
 */
package app.photos.upload.ui

import app.face.detect.UploadStore

class LoadTextValue(private val viewModel: UploadPhotosViewModel, private val anchorId: Long, private val configKey: String?) {
    suspend operator fun invoke() {
        viewModel.taskId = anchorId
        viewModel.firstUrlState.value = configKey?.let { UploadStore.fetchValue(it) } ?: ""
    }
}
