package app.webview

import android.webkit.JsResult

/**
 * Wraps a JsResult as a function that confirms it; null does nothing.
 */
class ConfirmLambda(private val result: JsResult?) : () -> Unit {
    override fun invoke() {
        result?.confirm()
    }
}
