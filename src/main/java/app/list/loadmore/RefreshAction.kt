/*
 * Callback that restarts list loading through the view model's refresh.
 */
package app.list.loadmore

internal class RefreshAction<T : ViewTyped>(val viewModel: PagedListViewModel<T>) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
