/*
 * Polls the task detail once a minute until the view model's status becomes FINISHED, then marks
 * the limit Available. Unfinished results refresh the tips, and API errors are swallowed so the
 * next poll tries again.
 */
package app.wait.generate

import app.waiting.state.LimitState
import com.beltavia.wait.models.GenerateTaskStatus
import kotlinx.coroutines.delay
import com.yyinedu.common.network.model.TutorApiException

class StatusPollingCoroutine(
    private val viewModel: WaitViewModel,
    private val taskId: Int,
) {

    suspend fun run() {
        // The condition is checked before the first fetch, so a status that is already FINISHED
        // skips polling entirely.
        while (viewModel.status != GenerateTaskStatus.FINISHED) {
            try {
                val taskDetail = viewModel.repo.getTaskDetail(taskId)
                viewModel.status = taskDetail.getTaskStatus()
                if (viewModel.status == GenerateTaskStatus.FINISHED) {
                    viewModel.limitFlow.value = LimitState.Available
                    break
                }
                viewModel.refreshTips(taskDetail)
            } catch (e: TutorApiException) {
                // Ignore
            }
            delay(60000)
        }
    }
}
