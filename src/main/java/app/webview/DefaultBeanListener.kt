package app.webview

import app.ui.toast.ToastThrottle
import web.bridge.base.ResultCallback
import web.bridge.base.BridgeBean
import web.bridge.bean.ToastBean

/**
 * Shows the message of each non-null bean as a throttled toast.
 */
class DefaultBeanListener<Bean : BridgeBean> : ResultCallback<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            // The bean must be a ToastBean; any other type throws ClassCastException.
            ToastThrottle.showToast((it as ToastBean).message)
        }
    }
}
