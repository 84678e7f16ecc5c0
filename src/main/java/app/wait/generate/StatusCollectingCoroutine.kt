/*
 * Publishes a Limited state on the view model's limit flow when the times alert is enabled and the
 * creation limit is reported exceeded.
 */
package app.wait.generate

import app.host.AppFeatures
import app.host.CreationLimit
import app.host.ServiceLocator
import app.waiting.state.LimitState

class StatusCollectingCoroutine(private val viewModel: WaitViewModel) {

    suspend fun run() {
        if (!viewModel.showTimesAlert) {
            return
        }

        val features = ServiceLocator.resolve(AppFeatures::class.java)
        val limit = features.getCreationLimit()
        if (limit is CreationLimit.Exceeded) {
            val used  = limit.todayCreatedTimes
            val maxTimes = limit.limitCount
            // This fires only on an exact match: used 4 with a limit of 5 publishes, but used 5
            // does not.
            if (used + 1 == maxTimes) {
                viewModel.limitFlow.value = LimitState.Limited(maxTimes, used)
            }
        }
    }
}
