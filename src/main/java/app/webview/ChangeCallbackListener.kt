package app.webview

import web.bridge.base.ResultCallback as BeanListener
import web.bridge.base.BridgeBean as SelectedPhoto
import web.bridge.bean.VisibilityBean as BindingBean
import com.beltavia.webview.BaseBrowserFragment

class ChangeCallbackListener<Bean : SelectedPhoto>(private val fragment: BaseBrowserFragment) : BeanListener<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // Each BindingBean replaces the current loadingListener, so only the latest binding
            // gets visibility updates.
            fragment.loadingListener = VisibilityCallback((it as BindingBean), fragment)
        }
    }
}
