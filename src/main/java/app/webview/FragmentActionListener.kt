package app.webview

import web.bridge.base.ResultCallback as BeanListener
import web.bridge.base.BridgeBean as SelectedPhoto
import web.bridge.bean.CloseWebViewBean as FinishBean
import com.beltavia.webview.BaseBrowserFragment

class FragmentActionListener<Bean : SelectedPhoto>(private val fragment: BaseBrowserFragment) : BeanListener<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // Any bean that is not a FinishBean throws ClassCastException before the activity is
            // finished.
            it as FinishBean
            fragment.finishActivity()
        }
    }
}
