package app.home.imagetasks

import com.beltavia.home.tasks.models.ImageTaskStatus
import com.xiaomi.push.dg

class TaskListRefresher(private val owner: TaskRepository) {
    suspend fun refreshLoop() {
        // Repeats until every pending id has come back FINISHED. While the api is disabled,
        // nothing is removed and the loop continues.
        while (owner.getPendingIds().isNotEmpty()) {
            dg.a0(60000L)
            if (TaskRepository.getApi(owner).isEnabled()) {
                val list = TaskRepository.fetchTaskDetailsInChunks(owner)
                owner.cacheImages(list)
                owner.addItems(list, clear = false, append = false)
                for (item in list) {
                    if (item.taskStatus == ImageTaskStatus.FINISHED && owner.getPendingIds().contains(item.id)) {
                        owner.getPendingIds().remove(item.id)
                    }
                }
            }
        }
    }
}
