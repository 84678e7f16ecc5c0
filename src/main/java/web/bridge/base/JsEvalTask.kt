/*
 * Calls the page function named by callbackId with the pre-encoded params; Base64 keeps quotes out
 * of the script literal.
 */
package web.bridge.base

import android.util.Base64

internal class JsEvalTask(
    private val webView: WebViewHost,
    private val bean: BridgeBean,
    private val encodedParams: String
) : Runnable {
    override fun run() {
        val name = Base64.encodeToString(bean.callbackId.encodeToByteArray(), Base64.NO_WRAP)
        val url = "javascript:window[atob(\"$name\")](\"$encodedParams\")"
        webView.loadUrl(url)
    }
}
