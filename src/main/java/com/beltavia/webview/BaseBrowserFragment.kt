/*
 * Hosts a web page inside a fragment. onCreateView inflates the layout and binds its four required
 * child views, so `binding` must exist before onViewCreated or handleBackPress touch it.
 * onViewCreated then sizes the status bar spacer, reads the URL, and sets up WebView settings, the
 * user agent, the bridge handlers and the clients. It then appends query parameters, copies the
 * stored app cookies into CookieManager and loads the page. onResume and onPause report visibility
 * through `firstLoad` and `loadingListener`, and `retryUrl` is reloaded when the load-state view's
 * retry is pressed.
 */
package com.beltavia.webview

import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.transition.CanvasUtils

import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.common.util.DeviceUtils
import com.beltavia.environment.Area
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.launch

import app.context.AppContext
import app.core.AppInfo
import app.environment.AppEnvironment
import app.webview.BrowserChromeClient
import app.webview.BrowserWebViewClient
import app.webview.ChangeCallbackListener
import app.webview.DefaultBeanListener
import app.webview.FragmentActionListener
import app.webview.ToolbarPositionListener
import app.base.web.binding.BrowserBinding
import web.bridge.JsBridge
import web.bridge.bean.VisibilityBean
import web.bridge.bean.ToastBean
import web.bridge.bean.CloseWebViewBean
import app.feature.webview.bridge.bean.PermissionBean
import app.base.web.cookie.CookieSync
import framework.base.core.network.cookie.WrappedCookieStore as AppCookieStore
import app.util.DisplayUtils
import app.util.CollectionUtils

import java.net.URL

import kotlinx.coroutines.Dispatchers

class BaseBrowserFragment : BaseFragment() {

    /**
     * Starts true so the first resume is not reported to `loadingListener`; cleared on that first
     * resume.
     */
    var firstLoad = true
    /**
     * Receives true on each resume after the first, and false on pause while the activity exists
     * and is not finishing.
     */
    var loadingListener: ((Boolean) -> Unit)? = null
    var pageTitle: String? = null
    /**
     * Reloaded when the load-state view's retry is pressed; while it is null, retry does nothing.
     */
    var retryUrl: String? = null


    companion object {
        @JvmStatic
        fun showJsAlert(fragment: BaseBrowserFragment, message: String?, result: JsResult?) {
            fragment.showDialog(
                title = "", desc = message,
                confirmAction = {
                    result?.confirm()
                },
                cancelAction = {
                    result?.cancel()
                },
            )
        }
    }

    lateinit var binding: BrowserBinding

    private fun isTrustedHost(host: String): Boolean {
        if (host.isEmpty()) return false
        return IhtBrowserView.trustedUrls.any { trustedUrl ->
            if (trustedUrl.isNullOrBlank()) return@any false
            var trustedHost = URL(trustedUrl).host
            if (trustedHost.startsWith("www.")) {
                trustedHost = trustedHost.substring(4)
            }
            trustedHost.isNotEmpty() && (host.equals(trustedHost, ignoreCase = true) ||
                host.endsWith(".$trustedHost", ignoreCase = true))
        }
    }

    private fun notifyVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            if (!firstLoad) {
                loadingListener?.invoke(true)
            }
            firstLoad = false
        } else if (activity?.isFinishing == false) {
            loadingListener?.invoke(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required view is looked up in turn, and a missing one throws NullPointerException
        // naming its resource ID; the root must be a ConstraintLayout or the cast throws.
        val v = inflater.inflate(R.layout.iht_base_brower_fragment, container, false)
        val browserView = v.findViewById<IhtBrowserView?>(R.id.browserView)
        if (browserView != null) {
            val loadStateView = v.findViewById<IhtLoadStateView?>(R.id.loadStateView)
            if (loadStateView != null) {
                val statusBarPaddingView = v.findViewById<View?>(R.id.statusBarPaddingView)
                if (statusBarPaddingView != null) {
                    val titleBar = v.findViewById<TitleBar?>(R.id.titleBar)
                    if (titleBar != null) {
                        val constraintLayout = v as ConstraintLayout
                        binding =
                            BrowserBinding(
                                constraintLayout,
                                browserView,
                                loadStateView,
                                statusBarPaddingView,
                                titleBar
                            )
                        return v
                    } else {
                        val missingId = v.getResources().getResourceName(R.id.titleBar)
                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    }
                } else {
                    val missingId = v.getResources().getResourceName(R.id.statusBarPaddingView)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            } else {
                val missingId = v.getResources().getResourceName(R.id.loadStateView)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        } else {
            val missingId = v.getResources().getResourceName(R.id.browserView)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }

    /**
     * Always consumes the back press: it steps back in page history when possible, otherwise it
     * finishes the activity.
     */
    override fun handleBackPress(): Boolean {
        if (binding.browserView.canGoBack()) {
            binding.browserView.goBack()
        } else {
            finishActivity()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        notifyVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        notifyVisibilityChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val oldLp = binding.statusBarPaddingView.layoutParams
        // The spacer takes the system status_bar_height dimension when the OS type is known, falls
        // back to 72 px when that dimension ID is not found, and is 0 for an unknown OS type.
        oldLp.height = if (DeviceUtils.getOSType() != DeviceUtils.OSType.UNKNOWN) {
            val resources: Resources = AppContext.get().getResources()
            val statusBarHeightId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            var mStatusBarHeight = 72
            if (statusBarHeightId > 0) {
                mStatusBarHeight = DisplayUtils.dimensionPx(statusBarHeightId)
            }
            mStatusBarHeight
        } else {
            0
        }
        binding.statusBarPaddingView.layoutParams = oldLp

        // A URL saved in the instance state wins over the argument; a missing or blank URL
        // finishes the activity before any WebView setup.
        val url = savedInstanceState?.getString("webUrl") ?: arguments?.getString("webUrl")
        if (url.isNullOrBlank()) {
            finishActivity()
            return
        }
        binding.titleBar.setDividerVisible(true)
        binding.titleBar.setLeftClickListener {
            handleBackPress()
        }
        // Remote debugging of page contents is turned on only in the in-house environment.
        if (AppEnvironment.isInhouse) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        binding.browserView.settings.apply {
            val area = if (AppEnvironment.area == Area.CHINA) {
                "China.Glyphly.Pictora.Art.LearnHub.Tutorly"
            } else {
                "Oversea.Glyphly.Pictora.Ai.StudyHub.Tutorly"
            }
            // The result is the base agent and a space, then the area token, "/" and the version
            // name, plus " AndroidPad" on large or extra-large screens. For base "B" and version
            // "1.2" on a phone this gives "B <area>/1.2". `context!!` throws if the fragment is
            // detached.
            val baseUa = userAgentString
            userAgentString =
                "${if (baseUa.isNullOrEmpty()) "" else "$baseUa "}${area}/${AppInfo.getVersionName()}${if ((context!!.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) " AndroidPad" else ""}"
            domStorageEnabled = true
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            textZoom = 100
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Register the JS bridge handlers and expose the bridge as CommonWebView to pages of the trusted hosts
        JsBridge(binding.browserView).run {
            register(ToastBean::class.java, DefaultBeanListener())
            register(CloseWebViewBean::class.java, FragmentActionListener(this@BaseBrowserFragment))
            register(VisibilityBean::class.java, ChangeCallbackListener(this@BaseBrowserFragment))
            register(PermissionBean::class.java, ToolbarPositionListener(this@BaseBrowserFragment))
            // Trust is judged on the host of the URL as read, before the query parameters are
            // appended; the four handlers are registered whatever the host.
            if (isTrustedHost(Uri.parse(url).host.orEmpty())) binding.browserView.addJavascriptInterface(this, "CommonWebView")
        }

        binding.browserView.webChromeClient = BrowserChromeClient(this@BaseBrowserFragment)
        // The loading state is shown before the clients are attached and the page starts loading.
        binding.loadStateView.setState(IhtLoadState.LOADING)
        binding.browserView.webViewClient = BrowserWebViewClient(this@BaseBrowserFragment)

        var pageUrl: String = url
        if (pageUrl.isNullOrBlank()) {
            pageUrl = ""
        } else {
            val uri = Uri.parse(pageUrl)
            val urlBuilder = uri.buildUpon()
            if (urlBuilder != null) {
                urlBuilder.appendQueryParameter("_deviceId", CanvasUtils.deviceId(true).toString())
                    .appendQueryParameter("_productId", AppEnvironment.areaCode)
                    .appendQueryParameter("version", AppInfo.getVersionName())
                    .appendQueryParameter("lang", AppEnvironment.language2)
                pageUrl = urlBuilder.toString()
            }
        }

        // Copy the app's cookies to the page host when it belongs to a trusted host, and to every trusted host
        val browser: IhtBrowserView = binding.browserView
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in AppCookieStore.instance.cookies) {
            val cookieDomain = cookie.domain
            var host: String
            if (pageUrl.isNullOrBlank()) {
                host = ""
            } else {
                host = Uri.parse(pageUrl).host.orEmpty()
                if (host.startsWith("www.")) {
                    host = host.substring(4)
                }
            }
            var cookieString =
                "${cookie.name}=${cookie.value}; domain=$cookieDomain"
            if (isTrustedHost(host)) {
                cookieManager.setCookie(host, cookieString)
            }
            // Every trusted URL gets each cookie whether or not the page host is trusted; a blank
            // entry yields an empty host string.
            for (trustedUrl in IhtBrowserView.trustedUrls) {
                var host2: String
                if (trustedUrl.isNullOrBlank()) {
                    host2 = ""
                } else {
                    host2 = URL(trustedUrl).host
                    if (host2.startsWith("www.")) {
                        host2 = host2.substring(4)
                    }
                }
                cookieManager.setCookie(
                    host2,
                    "${cookie.name}=${cookie.value}; domain=${cookie.domain}"
                )
            }
        }
        // Run the cookie task in the browser view's lifecycle scope
        val owner = CollectionUtils.findLifecycleOwner(browser)
        // If no lifecycle owner is found for the browser view, the cookie task is not started;
        // otherwise it runs on the IO dispatcher and is cancelled when that owner is destroyed.
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.IO, block = CookieSync(cookieManager, null))
        }
        // The page loads only after the settings, bridge, clients and cookie writes above are in
        // place.
        binding.browserView.loadUrl(pageUrl)
        CanvasUtils.clipRoundRect(binding.browserView, (0 * DisplayUtils.displayMetrics().density).toInt())
        binding.loadStateView.setRetryListener {
            // Reloads the stored retry URL, not the URL built above with its appended parameters.
            retryUrl?.let { binding.browserView.loadUrl(it) }
        }
    }

}
