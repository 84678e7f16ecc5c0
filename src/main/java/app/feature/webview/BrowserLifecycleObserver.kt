package app.feature.webview

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Pauses and resumes the page with its screen, and frees the WebView when the screen goes. */
class BrowserLifecycleObserver(private val webView: WebView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        webView.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        webView.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        webView.destroy()
    }
}
