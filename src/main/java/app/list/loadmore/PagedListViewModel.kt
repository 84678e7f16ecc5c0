/*
 * Base view model for a cursor-paged list that exposes the load state, next-page state and
 * accumulated items as state flows. Subclasses supply fetchPage and addItem. loadFirstPage and
 * LoadMoreAction call fetchPage, then hand the envelope to handleResponse, which updates endCursor
 * and the next-page state and merges the items through addItems. showContent is the only method
 * here that sets SHOW_CONTENT.
 */
package app.list.loadmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list.state.ListState
import com.beltavia.common.ui.list.ListLoadException
import com.beltavia.sixcolor.home.models.TaskListInfo as ListEnvelope
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.common.ui.load.LoadMoreState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class PagedListViewModel<T : ViewTyped> : ViewModel() {
    val loadState = MutableStateFlow(IhtLoadState.LOADING)
    val loadStateFlow: StateFlow<IhtLoadState> = loadState

    var endCursor: String? = null

    val loadMoreState = MutableStateFlow(LoadMoreState.NORMAL)
    val loadMoreStateFlow: StateFlow<LoadMoreState> = loadMoreState

    val pageState = MutableStateFlow(ListState<T>(mutableListOf()))
    val listStateFlow: StateFlow<ListState<T>> = pageState

    /**
     * Non-append merges place each item through this, so the subclass decides where it goes.
     */
    abstract fun addItem(baseList: MutableList<T>, item: T)

    fun addItems(list: List<T>, append: Boolean, firstLoad: Boolean) {
        val baseList = pageState.value.items
        if (append) {
            baseList.addAll(list)
        } else {
            for (item in list) {
                addItem(baseList, item)
            }
        }
        // The same mutable list is changed in place, then wrapped in a new ListState to publish
        // it.
        pageState.value = ListState(baseList, firstLoad)
    }

    abstract suspend fun fetchPage(endCursor: String?, perPageSize: Int): ListEnvelope<T>

    open fun handleResponse(resp: ListEnvelope<T>, append: Boolean, firstLoad: Boolean) {
        // Cursor and next-page state change only on a first load or on the final page; for
        // example, a non-first response with more pages leaves endCursor as it was.
        if (firstLoad || !resp.hasMore()) {
            endCursor = resp.endCursor
            loadMoreState.value = if (resp.hasMore()) LoadMoreState.NORMAL else LoadMoreState.NO_MORE
        }
        val list = resp.list
        if (list != null) {
            // The ListState first-load flag is true only for a first load that is not appended.
            addItems(list, append, !append && firstLoad)
        }
    }

    suspend fun loadFirstPage() {
        try {
            // first page of 20 items, no cursor
            val resp = fetchPage(null, 20)
            if (resp.list.isNullOrEmpty()) {
                // EMPTY and FAILED are set only while still LOADING, so a call made after content
                // is shown leaves the state as it was.
                if (loadState.value == IhtLoadState.LOADING) {
                    loadState.value = IhtLoadState.EMPTY
                }
            } else {
                handleResponse(resp, firstLoad = loadState.value == IhtLoadState.LOADING, append = false)
            }
        } catch (e: ListLoadException) {
            if (loadState.value == IhtLoadState.LOADING) {
                loadState.value = IhtLoadState.FAILED
            }
        }
    }

    open fun refresh(): Job {
        return viewModelScope.launch {
            loadState.value = IhtLoadState.LOADING
            loadFirstPage()
        }
    }

    open fun showContent() {
        loadState.value = IhtLoadState.SHOW_CONTENT
    }

}
