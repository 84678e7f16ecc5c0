package app.webview

import app.ui.toast.ToastThrottle
import web.bridge.base.ResultCallback as BeanListener
import web.bridge.base.BridgeBean as SelectedPhoto
import web.bridge.bean.ToastBean

class DefaultBeanListener<Bean : SelectedPhoto> : BeanListener<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // Null beans are ignored. Any bean that is not a ToastBean throws ClassCastException.
            ToastThrottle.showToast((it as ToastBean).message)
        }
    }
}
