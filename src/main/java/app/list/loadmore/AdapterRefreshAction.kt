/*
 * Callback that, when its refreshing flag is set, attaches the host's load-more footer to a
 * HeaderFooterAdapter, then switches the view model to showing content.
 */
package app.list.loadmore

import app.list.adapter.HeaderFooterAdapter

internal class AdapterRefreshAction<T : ViewTyped>(val refreshing: Boolean,
                                                   val listHost: ListHost<T>,
                                                   val viewModel: PagedListViewModel<T>) : () -> Unit {
    override fun invoke() {
        if (refreshing) {
            val adapter = listHost.recyclerView.adapter
            (adapter as? HeaderFooterAdapter<*>)?.addFooterView(listHost.loadMoreFooter)
        }
        viewModel.showContent()
    }
}
