/*
 * Supplies the list view and its load-more footer to refresh callbacks.
 */
package app.list.loadmore

import androidx.recyclerview.widget.RecyclerView
import com.beltavia.common.ui.load.LoadMoreFooterView

interface ListHost<in T : ViewTyped> {
    val recyclerView: RecyclerView
    val loadMoreFooter: LoadMoreFooterView
}
