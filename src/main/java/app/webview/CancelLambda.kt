package app.webview

import android.webkit.JsResult

/**
 * Wraps a JsResult as a function that cancels it; null does nothing.
 */
class CancelLambda(private val result: JsResult?): () -> Unit{
    override fun invoke() {
        result?.cancel()
    }
}
