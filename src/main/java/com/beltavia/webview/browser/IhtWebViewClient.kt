/*
 * Reports WebView failures through one overridable onReceivedError(status, url, message). Each
 * page start sets loading and schedules a 30-second timeout on the main looper. A page finish
 * clears loading and cancels the timeout. Resource errors reach the report only for the main
 * frame.
 */
package com.beltavia.webview.browser

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The browser's WebViewClient: tracks whether a page is loading and turns main-frame errors and a load
 * that does not finish in time into [onReceivedError].
 */
open class IhtWebViewClient(private val fragment: Fragment) : WebViewClient() {
    private val handler = Handler(Looper.getMainLooper())

    var timeoutRunnable: Runnable? = null

    var loading: Boolean = false

    fun handler(): Handler = handler

    /** The url without its query, as it is logged. */
    fun normalizeUrl(url: String): String = Uri.parse(url).buildUpon().clearQuery().build().toString()

    open fun onReceivedError(status: Int, url: String?, message: String?) {}

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading = true
        // At most one timeout is pending: a new page start cancels the previous one before
        // scheduling its own.
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = Runnable {
            // The timeout reports ERROR_TIMEOUT and stops the load only if the page is still
            // loading. The isAdded check keeps a fragment that has left its activity from being
            // told.
            if (loading && fragment.isAdded) {
                onReceivedError(ERROR_TIMEOUT, url, "timeout")
                view?.stopLoading()
            }
        }.also { handler.postDelayed(it, 30_000L) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading = false
        timeoutRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors of sub-resources are ignored. A missing error code becomes ERROR_UNKNOWN.
        if (request?.isForMainFrame == true) {
            onReceivedError(error?.errorCode ?: ERROR_UNKNOWN, request.url?.toString(), error?.description?.toString())
        }
    }
}
