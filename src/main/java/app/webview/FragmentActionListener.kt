package app.webview

import web.bridge.base.ResultCallback
import web.bridge.base.BridgeBean
import web.bridge.bean.CloseWebViewBean
import com.beltavia.webview.BaseBrowserFragment

class FragmentActionListener<Bean : BridgeBean>(private val fragment: BaseBrowserFragment) : ResultCallback<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // Any bean that is not a CloseWebViewBean throws ClassCastException before the activity is
            // finished.
            it as CloseWebViewBean
            fragment.finishActivity()
        }
    }
}
