/*
 * Tracks whether the current page load failed and, when loading finishes, shows either the content
 * or a failure state. onPageStarted sets pageLoaded to true, onReceivedError sets it to false, and
 * onPageFinished reads it to decide the title, retry URL and load state.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebView
import app.logging.event.LogEvent as EventLog
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.webview.BaseBrowserFragment
import com.beltavia.webview.browser.IhtWebViewClient

class BrowserWebViewClient(private val fragment: BaseBrowserFragment) : IhtWebViewClient(fragment){


    private var pageLoaded: Boolean = true

    override fun onReceivedError(status: Int, url: String?, message: String?) {
        // Removing the pending timeout stops it firing after the error has been handled.
        timeoutRunnable?.let {
            handler().removeCallbacks(it)
        }
        loading = false
        val event = EventLog(emptyMap(), null)
        event.put("status", status)
        event.put("message", message)
        // The URL is normalized before logging; a null URL is logged as null.
        event.put("requestUrl", url?.let { normalizeUrl(it) })
        event.log("/IhtWebViewClient/pageLoad/error/fatal")

        pageLoaded = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The title bar is updated only after a successful load with a non-blank title that does
        // not contain lang=; otherwise it keeps its text.
        if(pageLoaded && !fragment.pageTitle.isNullOrBlank() && fragment.pageTitle?.contains("lang=") == false){
            fragment.binding.titleBar.setTitle(fragment.pageTitle ?: "")
        }
        if(!pageLoaded){
            // A failed URL is kept so the fragment can load it again.
            fragment.retryUrl = url
        }
        fragment.binding.loadStateView.setState(if(pageLoaded) IhtLoadState.SHOW_CONTENT else IhtLoadState.FAILED)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageLoaded = true
    }
}
