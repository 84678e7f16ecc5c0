package app.ui.loadmore

import android.view.View
import com.beltavia.common.ui.load.IhtLoadStateView

class LoadStateClickListener(
    private val loadStateView: IhtLoadStateView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = loadStateView.loadingView
        // Retry only while the loading indicator is hidden, so clicks during a load are ignored.
        if (state.visibility != View.VISIBLE) loadStateView.retryAction?.invoke()
    }
}
