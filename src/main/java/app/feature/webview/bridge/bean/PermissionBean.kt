package app.feature.webview.bridge.bean

import web.bridge.base.BridgeBean
import web.bridge.base.WebViewHost

/** The page asks whether the app holds [permission]; the answer goes back through its callback. */
class PermissionBean(val permission: String = "") : BridgeBean() {
    fun update(webView: WebViewHost, code: Int?) = dispatch(webView, code)
}
