package app.webview

import app.feature.webview.bridge.base.BeanListener
import app.feature.webview.bridge.base.SelectedPhoto
import app.feature.webview.bridge.bean.BindingBean
import com.beltavia.webview.BaseBrowserFragment

class ChangeCallbackListener<Bean : SelectedPhoto>(private val fragment: BaseBrowserFragment) : BeanListener<Bean> {

    override fun onBeanChanged(bean: Bean?) {
        bean?.let {
            // Each BindingBean replaces the current loadingListener, so only the latest binding
            // gets visibility updates.
            fragment.loadingListener = VisibilityCallback((it as BindingBean), fragment)
        }
    }
}
