package app.webview

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.beltavia.webview.BaseBrowserFragment

/**
 * Sends JavaScript alert and confirm dialogs from the WebView to the fragment's showJsAlert, and
 * stores each received page title on the fragment.
 */
class BrowserChromeClient(private val fragment: BaseBrowserFragment): WebChromeClient(){


    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult?
    ): Boolean {
        BaseBrowserFragment.showJsAlert(fragment,message, result)
        // Returning true tells the WebView the dialog is handled here, so the page waits until
        // result is confirmed or cancelled.
        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult?
    ): Boolean {
        // Confirm dialogs reuse the alert path with the same result.
        BaseBrowserFragment.showJsAlert(fragment,message, result)
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
        // The page title is stored in pageTitle, and BrowserWebViewClient uses it for the title
        // bar.
        fragment.pageTitle = title
    }
}
