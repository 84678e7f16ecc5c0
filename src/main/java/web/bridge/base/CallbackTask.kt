/*
 * Runs on the main thread: first answers the page with [null] when a callback id exists, then
 * hands the bean to the native callback.
 */
package web.bridge.base

import android.util.Base64

internal class CallbackTask(
    private val bean: BridgeBean?,
    private val bridge: BridgeBase,
    private val callback: ResultCallback<*>
) : Runnable {
    override fun run() {
        bean?.let {
            val webView = bridge.webView
            if (it.callbackId.isNotBlank()) {
                //向web侧回传null
                val params = Base64.encodeToString("[null]".encodeToByteArray(), Base64.NO_WRAP)
                //调用js函数回传信息给web
                val name = Base64.encodeToString(it.callbackId.encodeToByteArray(), Base64.NO_WRAP)
                val url = "javascript:window[atob(\"$name\")](\"$params\")"
                webView.loadUrl(url)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val resultCallback = callback as? ResultCallback<BridgeBean?>
        // The callback is called even when the bean is null, so handlers must accept null.
        resultCallback?.onResult(bean)
    }
}
