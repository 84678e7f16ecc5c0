package app.base.web.binding

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.webview.IhtBrowserView

/** Views of iht_base_brower_fragment, in the layout's id order. */
class BrowserBinding(
    val root: ConstraintLayout,
    val browserView: IhtBrowserView,
    val loadStateView: IhtLoadStateView,
    val statusBarPaddingView: View,
    val titleBar: TitleBar,
)
