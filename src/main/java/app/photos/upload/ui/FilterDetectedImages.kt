/*
 * Polls detect results every two seconds until checkAllSucceed reports success or no detect tasks
 * remain. Each pass drops the tasks that handleDetectingItem reports as finished. A
 * TutorApiException only skips that pass. The loop then refreshes the page state and removes its
 * own job from viewModel.jobs.
 */
package app.photos.upload.ui

import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class FilterDetectedImages(private val viewModel: UploadPhotosViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        var allSucceed = false
        while (!allSucceed && viewModel.getDetectTasks().isNotEmpty()) {
            try {
                val resp = viewModel.repo.fetchDetectResult()
                val images = resp.images
                // Finished tasks are collected first and removed afterwards, so the task list is
                // not changed while it is being filtered.
                val finished = viewModel.getDetectTasks().filter { job -> viewModel.handleDetectingItem(job, images) }
                viewModel.getDetectTasks().removeAll(finished)
                allSucceed = viewModel.checkAllSucceed(images)
            } catch (ignored: TutorApiException) {
                // a failed poll is retried after the delay below
            }
            if (!allSucceed && viewModel.getDetectTasks().isNotEmpty()) {
                delay(2000L)
            }
        }
        viewModel.updatePageState()
        viewModel.jobs.remove(coroutineScope.coroutineContext[Job])
    }
}
