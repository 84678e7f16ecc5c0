/*
 * Callback that fetches the page after the stored cursor and appends it, tracking progress in the
 * view model's load-more state.
 */
package app.list.loadmore

import androidx.lifecycle.viewModelScope
import com.beltavia.common.ui.list.ListLoadException
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.common.ui.load.LoadMoreState
import kotlinx.coroutines.launch

internal class LoadMoreAction<T : ViewTyped>(val viewModel: PagedListViewModel<T>) : () -> Unit {
    override fun invoke() {
        // Skips when a next-page load or a first-page load is already in progress.
        if (viewModel.loadMoreState.value == LoadMoreState.LOADING) {
            return
        }
        if (viewModel.loadState.value == IhtLoadState.LOADING) {
            return
        }
        viewModel.viewModelScope.launch {
            viewModel.loadMoreState.value = LoadMoreState.LOADING
            try {
                // next page of 20 items, starting after the last known cursor
                val resp = viewModel.fetchPage(viewModel.endCursor, 20)
                // A null or empty page is reported as a load error, not as having no more items.
                if (resp.list.isNullOrEmpty()) {
                    viewModel.loadMoreState.value = LoadMoreState.LOAD_ERROR
                    return@launch
                }
                // Passing firstLoad = true makes handleResponse advance endCursor and reset the
                // load-more state.
                viewModel.handleResponse(resp, append = true, firstLoad = true)
            } catch (e: ListLoadException) {
                viewModel.loadMoreState.value = LoadMoreState.LOAD_ERROR
            }
        }
    }
}
