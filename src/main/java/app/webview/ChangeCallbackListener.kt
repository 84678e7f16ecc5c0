package app.webview

import web.bridge.base.ResultCallback
import web.bridge.base.BridgeBean
import web.bridge.bean.VisibilityBean
import com.beltavia.webview.BaseBrowserFragment

class ChangeCallbackListener<Bean : BridgeBean>(private val fragment: BaseBrowserFragment) : ResultCallback<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // Each VisibilityBean replaces the current loadingListener, so only the latest bean
            // gets visibility updates.
            fragment.loadingListener = VisibilityCallback((it as VisibilityBean), fragment)
        }
    }
}
