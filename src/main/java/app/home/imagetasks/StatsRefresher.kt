/*
 * Calls updateStatus(3, false) on the app features, then publishes a new UserProfile built from
 * its user id, token and score.
 */
package app.home.imagetasks

import i.f.h.q.model.UserProfile

class StatsRefresher(
    private val viewModel: ImageTaskListViewModel
) {

    suspend operator fun invoke() {
        viewModel.imageApi.updateStatus(3, false)
        viewModel.statsState.value = UserProfile(
            viewModel.imageApi.getUserId(),
            viewModel.imageApi.getToken(),
            viewModel.imageApi.getScore()
        )
    }
}
