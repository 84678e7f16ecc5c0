/*
 * Backs a paged list of image tasks together with a user-stats flow and an optional entrance image
 * with its jump link. Pages come from the repository through fetchPage, which turns API errors
 * into ListLoadException. Each response goes through handleResponse, which caches thumbnails of
 * generated items and keeps pendingIds in step with task status. While any id is pending, it runs
 * one refresh loop through TaskListRefresher. handleResponse sets needsRefresh, and showContent
 * then reads and clears it to emit a single Close event.
 */
package app.home.imagetasks

import androidx.lifecycle.viewModelScope
import app.common.coroutine.retry
import i.f.h.q.model.ImageJumpInfo
import i.f.h.q.model.ImageTaskItem
import i.f.h.q.model.ItemSizes
import i.f.h.q.model.TaskEvent
import i.f.h.q.model.UserProfile
import app.host.AppFeatures
import app.host.ServiceLocator
import app.list.loadmore.PagedListViewModel
import com.beltavia.common.ui.list.ListLoadException
import com.beltavia.sixcolor.home.models.TaskListInfo as ListEnvelope
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.home.tasks.models.GeneratedTaskItem
import com.beltavia.home.tasks.models.ImageTaskStatus
import com.beltavia.home.tasks.repo.ImageTasksRepo
import com.yyinedu.common.network.model.TutorApiException
import app.ui.image.cache.ImageCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ImageTaskListViewModel : PagedListViewModel<ImageTaskItem>() {
    /**
     * Starts as NoOp; showContent emits Close into it.
     */
    val listState = MutableStateFlow<TaskEvent>(TaskEvent.NoOp)
    val taskEventFlow: StateFlow<TaskEvent> = listState

    internal val statsState = MutableStateFlow(UserProfile())
    val statsStateFlow: StateFlow<UserProfile> = statsState

    private val entranceState = MutableStateFlow(ImageJumpInfo())
    val entranceStateFlow: StateFlow<ImageJumpInfo> = entranceState

    private val repo: ImageTasksRepo = ImageTasksRepo()
    internal val imageApi: AppFeatures by lazy {
        ServiceLocator.resolve(AppFeatures::class.java)
    }
    private val thumbnailWidth: Int by lazy {
        ItemSizes.thumbnailWidth
    }
    internal val pendingIds by lazy { mutableListOf<Int>() }
    /**
     * Set when loading the entrance fails, so that the next refresh requests it again.
     */
    internal var hasError = false
    /**
     * Holds the refresh loop started by handleResponse, so a later response can cancel it before
     * starting another.
     */
    internal var loadJob: Job? = null
    private var needsRefresh = false

    // Fetches the details of all pending tasks in chunks of 15 ids, retrying each chunk up to 3 times.
    internal suspend fun fetchPendingTasks(): List<ImageTaskItem> {
        var index = 0
        val result = mutableListOf<ImageTaskItem>()
        while (index < pendingIds.size) {
            // With 40 pending ids the chunks are 0–14, 15–29 and 30–39.
            val count = minOf(15, pendingIds.size - index)
            val ids = pendingIds.subList(index, count + index)
            retry(3) {
                val detail = try {
                    repo.fetchTasksDetail(ids, thumbnailWidth)
                } catch (e: TutorApiException) {
                    return@retry false
                }
                if (detail.taskList.isNullOrEmpty()) {
                    return@retry false
                }
                result.addAll(detail.taskList)
                // The index moves on only after a chunk succeeds, so a failed or empty reply
                // leaves the same chunk for the next attempt.
                index += ids.size
                true
            }
        }
        return result
    }

    override fun showContent() {
        // A Close event is emitted only once per changed first-page load, because the flag is
        // cleared here.
        loadState.value = IhtLoadState.SHOW_CONTENT
        if (needsRefresh) {
            listState.value = TaskEvent.Close()
            needsRefresh = false
        }
    }

    override fun addItem(
        buffer: MutableList<ImageTaskItem>,
        item: ImageTaskItem
    ) {
        // An item already in the buffer is replaced in place, keeping its position.
        val idx = buffer.indexOfFirst { it.id == item.id }
        if (idx < 0) {
            var insertIdx = -1
            // Scans from the end for the last item newer than the new one, keeping the buffer
            // ordered newest first. With times [30, 20, 10], a new 25 stops at index 0 and goes in
            // at 1, giving [30, 25, 20, 10]. A new item with the same time as an existing one
            // lands before it.
            for (i in buffer.indices.reversed()) {
                val existing = buffer[i]
                if (existing.createdTime <= item.createdTime) {
                    continue
                }
                insertIdx = i
                break
            }
            if (insertIdx < 0) {
                // No existing item is newer, so the new one becomes the first.
                buffer.add(0, item)
            } else {
                buffer.add(insertIdx + 1, item)
            }
            return
        }
        buffer[idx] = item
    }

    fun loadEntrance() = viewModelScope.launch {
        try {
            val result = repo.fetchCoinEntrance()
            // The entrance changes only when it is shown and both id and link are non-blank;
            // otherwise the previous value stays.
            if (result.show && !result.entranceImageId.isNullOrBlank() && !result.jumpUrl.isNullOrBlank()) {
                entranceState.value = ImageJumpInfo(result.entranceImageId, result.jumpUrl)
            }
            hasError = false
        } catch (e: TutorApiException) {
            hasError = true
        }
    }

    internal fun cacheImages(items: List<ImageTaskItem>) {
        items.forEach {
            // Only generated items carry images to cache.
            if (it !is GeneratedTaskItem) {
                return@forEach
            }
            it.images?.forEach { pair ->
                if (pair.imageId.isNullOrBlank()) {
                    return@forEach
                }
                if (pair.imageUrl.isNullOrBlank()) {
                    return@forEach
                }
                // The null fallbacks are never reached, because blank ids and URLs were skipped
                // above.
                ImageCache.put(
                    key = pair.imageId ?: "",
                    url = pair.imageUrl ?: "",
                    maxWidthHint = thumbnailWidth,
                )
            }
        }
    }

    override fun handleResponse(
        resp: ListEnvelope<ImageTaskItem>,
        append: Boolean,
        firstLoad: Boolean
    ) {
        val newFirstId = resp.list?.firstOrNull()?.id
        val oldFirstId = pageState.value.items.firstOrNull()?.id
        // This is computed before super replaces the items, because it needs the old first id. It
        // is set only on a first-page load, when the list was empty or its first item changed.
        needsRefresh = !append && (pageState.value.items.isEmpty() || newFirstId != oldFirstId)
        super.handleResponse(resp, append, firstLoad)
        val items = pageState.value.items
        cacheImages(items)
        items.forEach { item ->
            if (item.taskStatus == ImageTaskStatus.GENERATING && !pendingIds.contains(item.id)) {
                pendingIds.add(item.id)
            } else if (item.taskStatus == ImageTaskStatus.FINISHED && pendingIds.contains(item.id)) {
                pendingIds.remove(item.id)
            }
        }
        loadJob?.cancel()
        // A new loop is started only while some task is still generating.
        if (pendingIds.isNotEmpty()) {
            loadJob = viewModelScope.launch {
                TaskListRefresher(this@ImageTaskListViewModel).refreshLoop()
            }
        }
    }

    override suspend fun fetchPage(
        cursor: String?,
        pageSize: Int
    ): ListEnvelope<ImageTaskItem> = try {
        repo.loadTaskList(cursor, pageSize, thumbnailWidth)
    } catch (e: TutorApiException) {
        // Keeps the API error message for the list's error handling.
        throw ListLoadException(e.message)
    }

    override fun refresh(): Job {
        if (hasError) {
            loadEntrance()
        }
        return super.refresh()
    }
}
