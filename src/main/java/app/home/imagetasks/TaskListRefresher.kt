/*
 * Polls pending image tasks once a minute, caching their images and replacing the owner's list,
 * until every pending task id has been seen finished.
 */
package app.home.imagetasks

import com.beltavia.home.tasks.models.ImageTaskStatus
import kotlinx.coroutines.delay

class TaskListRefresher(private val owner: ImageTaskListViewModel) {
    suspend fun refreshLoop() {
        while (owner.pendingIds.isNotEmpty()) {
            delay(60000L)
            // While disabled nothing is fetched and the pending set cannot shrink, so the loop
            // keeps waiting.
            if (owner.imageApi.isEnabled()) {
                val list = owner.fetchPendingTasks()
                owner.cacheImages(list)
                owner.addItems(list, append = false, firstLoad = false)
                for (item in list) {
                    if (item.taskStatus == ImageTaskStatus.FINISHED && owner.pendingIds.contains(item.id)) {
                        owner.pendingIds.remove(item.id)
                    }
                }
            }
        }
    }
}
