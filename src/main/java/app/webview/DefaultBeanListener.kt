package app.webview

import app.ui.toast.ToastThrottle
import app.feature.webview.bridge.base.BeanListener
import app.feature.webview.bridge.base.SelectedPhoto
import app.feature.webview.bridge.bean.ToastBean

class DefaultBeanListener<Bean : SelectedPhoto> : BeanListener<Bean> {

    override fun onBeanChanged(bean: Bean?) {
        bean?.let {
            // Null beans are ignored. Any bean that is not a ToastBean throws ClassCastException.
            ToastThrottle.showToast((it as ToastBean).message)
        }
    }
}
