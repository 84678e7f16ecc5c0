/*
 * Loads the first task page when the image API is enabled, falls back to the entrance on error,
 * then always publishes the user's id, token and score as stats.
 */
package app.home.imagetasks

import i.f.h.q.model.UserProfile

class TaskPollingLoader(private val owner: ImageTaskListViewModel) {
    suspend fun load() {
        if (owner.imageApi.isEnabled()) {
            owner.loadFirstPage()
            if (owner.hasError) {
                owner.loadEntrance()
            }
        }
        owner.statsState.value = UserProfile(
            owner.imageApi.getUserId(),
            owner.imageApi.getToken(),
            owner.imageApi.getScore()
        )
    }
}
