/*
 * Wraps WebView so that every loadUrl call first copies cookies from the app's cookie store into
 * the platform CookieManager. Only cookies whose domain matches the target host, or one of the
 * entries in cookieDomains, are copied, and the store is then flushed on an IO coroutine in the
 * view-tree lifecycle scope. The view also registers BrowserLifecycleObserver with the view-tree
 * lifecycle while it is attached to a window.
 */
package com.beltavia.webview

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.feature.webview.BrowserLifecycleObserver
import framework.base.core.network.cookie.WrappedCookieStore as AppCookieStore
import web.bridge.base.WebViewHost
import app.environment.DomainManager

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import java.net.URL

class IhtBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr), WebViewHost {
    companion object {
        @JvmStatic
        private val cookieDomains: Array<String> = arrayOf()

        /** Pages of these sites get the app's cookies. */
        val trustedUrls: List<String?> get() = listOf(DomainManager.webBase)
    }

    /**
     * A single lazily created instance, so the observer removed on detach is the same one added on
     * attach.
     */
    private val lifeCycleObserver by lazy {
        BrowserLifecycleObserver(this)
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    // Tells whether the host of the given URL lies within the domain a cookie belongs to.
    private fun matchesCookieDomain(url: String?, cookieDomain: String): Boolean {
        // A blank URL never matches, nor one without a host such as about:blank or javascript:.
        if (url.isNullOrBlank()) return false
        // Both sides are lowercased, so the comparison ignores case.
        val host = Uri.parse(url).host.orEmpty().lowercase()
        val domain = cookieDomain.trimStart('.').lowercase()
        // The leading dot requirement rejects look-alike hosts. For example, m.example.com matches
        // the domain .example.com, example.com matches it exactly, but badexample.com does not. An
        // empty domain never matches.
        return domain.isNotEmpty() && (host == domain || host.endsWith(".$domain"))
    }

    // Copies the stored cookies into the WebView for the page host and the extra domains they belong to, then persists them.
    fun syncCookiesToHost(currentUrl: String?) {
        val webCookieManager = CookieManager.getInstance()
        webCookieManager.setAcceptCookie(true)

        AppCookieStore.instance.cookies.forEach {
            // Only name, value and domain are written into the cookie string, so attributes such
            // as path or expiry are not carried over.
            val cookieString = "${it.name}=${it.value}; domain=${it.domain}"
            val cookieDomain = "${it.domain}"
            val host = if (currentUrl.isNullOrBlank()) {
                ""
            } else {
                Uri.parse(currentUrl).host.orEmpty().let { host ->
                    if (host.startsWith("www.")) host.substring(4) else host
                }
            }
            if (matchesCookieDomain(currentUrl, cookieDomain)) {
                webCookieManager.setCookie(host, cookieString)
            }

            cookieDomains.forEach { domain ->
                val domainHost = if (domain.isBlank()) {
                    ""
                } else {
                    // java.net.URL requires a scheme, so an entry without one throws
                    // MalformedURLException.
                    URL(domain).host.let { host ->
                        if (host.startsWith("www.")) host.substring(4) else host
                    }
                }
                if (matchesCookieDomain(domain, cookieDomain)) {
                    webCookieManager.setCookie(domainHost, cookieString)
                }
            }
        }

        // A flush is launched only when a lifecycle owner is found; otherwise the cookies are set
        // but not flushed here.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
            webCookieManager.flush()
        }
    }

    override fun loadUrl(url: String) {
        // Cookies are synced before the super call so that they are in place when the page request
        // starts.
        syncCookiesToHost(url)
        super.loadUrl(url)
    }

    override fun loadUrl(
        url: String,
        additionalHttpHeaders: Map<String, String>
    ) {
        // The header overload follows the same order, syncing cookies before loading.
        syncCookiesToHost(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is registered only while the view is attached and has a view-tree lifecycle
        // owner.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifeCycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifeCycleObserver)
    }

}
