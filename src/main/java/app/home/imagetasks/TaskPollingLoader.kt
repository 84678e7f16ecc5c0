package app.home.imagetasks

import i.f.h.q.model.UserProfile

class TaskPollingLoader(private val owner: TaskRepository) {
    suspend fun load() {
        // The entrance is loaded only when the first page failed, and stats are published even
        // when the api is disabled.
        if (TaskRepository.getApi(owner).isEnabled()) {
            owner.loadFirstPage()
            if (owner.hasError) {
                owner.loadEntrance()
            }
        }
        owner.statsState.value = UserProfile(
            TaskRepository.getApi(owner).getUserId(),
            TaskRepository.getApi(owner).getToken(),
            TaskRepository.getApi(owner).getScore()
        )
    }
}
