/*
 * Click handler that runs the footer view's load-more action, but only while that footer reports
 * it can load more.
 */
package app.ui.loadmore

import android.view.View
import com.beltavia.common.ui.load.LoadMoreFooterView

class LoadMoreClickListener(
    private val footerView: LoadMoreFooterView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (footerView.canLoadMore) {
            footerView.loadMoreAction?.invoke()
        }
    }
}
