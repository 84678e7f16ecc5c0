/*
 * Click handler that runs the load state view's retry action, but only while its loading view is
 * not visible.
 */
package app.ui.loadmore

import android.view.View
import com.beltavia.common.ui.load.IhtLoadStateView

class LoadStateClickListener(
    private val loadStateView: IhtLoadStateView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loadingView = loadStateView.loadingView
        if (loadingView.visibility != View.VISIBLE) loadStateView.retryAction?.invoke()
    }
}
