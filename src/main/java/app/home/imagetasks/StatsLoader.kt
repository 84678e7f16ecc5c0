/*
 * Publishes a UserProfile built from the image API's user id, token and score to the stats state.
 */
package app.home.imagetasks

import i.f.h.q.model.UserProfile

class StatsLoader(private val owner: ImageTaskListViewModel) {
    suspend fun load() {
        owner.statsState.value = UserProfile(
            owner.imageApi.getUserId(),
            owner.imageApi.getToken(),
            owner.imageApi.getScore()
        )
    }
}
