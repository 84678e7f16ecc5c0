/*
 * Runs detection for one batch of picked images: placeholder items marked detecting are appended
 * to the shared result list, and a DetectingItem task is registered before the images are filtered
 * and uploaded. The returned ids go to the repository. If none come back or the request throws,
 * the task is removed; otherwise the view model's job restarts and this coroutine's Job leaves its
 * job list.
 */
package app.photos.upload.ui

import app.environment.AppEnvironment
import app.logging.AppLogger
import app.media.image.ImageItem
import app.tracking.TrackEvent
import app.ui.toast.showToast
import com.beltavia.select.photos.event.DetectState
import com.beltavia.select.photos.event.ItemsState
import com.beltavia.select.photos.event.PhotoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class DetectImagesCoroutine(
    private val viewModel: UploadPhotosViewModel,
    private val images: Array<ImageItem>,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.pageState.value = DetectState.Detecting
        val startTime = System.currentTimeMillis()
        val items = viewModel.detectResultState.value.items?.toMutableList() ?: mutableListOf()
        val appItems =
            images.map { PhotoItem(uri = it.getUri().toString(), localPath = true, detecting = true) }
        // Images must be non-empty, since first() throws on an empty list; the task is keyed by
        // the first uri (or an empty string) and counts the whole batch.
        val job = DetectingItem(appItems.first().uri ?: "", appItems.size)
        viewModel.getDetectTasks().add(job)
        items.addAll(appItems)
        viewModel.detectResultState.value = ItemsState(items = items)
        val maxCount = viewModel.maxCountState.value
        // Example: with maxCount 9 and 9 items after the append, hasMore becomes false.
        viewModel.hasMoreState.value = items.size < maxCount
        val imageIds = viewModel.filterAndUploadImages(images)
        if (imageIds.isEmpty()) {
            viewModel.removeTask(job, startTime)
            return
        }
        try {
            viewModel.repo.detectImage(viewModel.taskId, imageIds)
            // Replaces rather than extends the task's id list, so it holds only the ids just sent
            // for detection.
            job.uploadingImageIds.also {
                it.clear()
                it.addAll(imageIds)
            }
        } catch (exception: Exception) {
            val event = TrackEvent(emptyMap(), null)
            event.putParam("message", exception.message)
            event.send("UploadPhotos/CreateVelvoRix/Failed")
            AppLogger.warn(
                "UploadPhotos_ViewModel",
                "create image detect task failed ${imageIds.joinToString()} ${exception.message}"
            )
            if (AppEnvironment.isInhouse) {
                showToast("创建图片检测任务失败 ${exception.message}")
            }
            viewModel.removeTask(job, startTime)
            return
        }
        viewModel.restartJob()
        val currentJob = scope.coroutineContext[Job]
        viewModel.jobs.remove(currentJob)
    }
}
