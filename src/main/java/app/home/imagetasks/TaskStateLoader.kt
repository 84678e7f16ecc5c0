package app.home.imagetasks

import i.f.h.q.model.UserProfile

class TaskStateLoader(private val owner: TaskRepository) {
    suspend fun load() {
        // Publishes a new UserProfile built from three separate api reads on every call.
        owner.statsState.value = UserProfile(
            TaskRepository.getApi(owner).getUserId(),
            TaskRepository.getApi(owner).getToken(),
            TaskRepository.getApi(owner).getScore()
        )
    }
}
