/*
 * Robolectric tests of the in-app browser that UrlRouter opens for web URLs: the URL it loads with
 * extra query parameters, its user agent, and the JsBridge it registers as "CommonWebView". Each
 * test opens a URL from a plain FragmentActivity and starts the resulting activity with follow. It
 * then calls bridge methods directly with Base64-encoded JSON payloads and checks the toast, the
 * activity finishing, or the javascript: URL the view loads as the callback.
 */
package com.beltavia.profile

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.environment.WebLinks
import app.router.UrlRouter
import com.beltavia.activity.ReusingActivity
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.webview.BaseBrowserFragment
import com.beltavia.webview.IhtBrowserView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import framework.base.core.network.cookie.WrappedCookieStore
import stubs.server.BackendServer
import web.bridge.JsBridge
import java.net.HttpCookie
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebTest {
    /**
     * Advances the main looper by one second of simulated time, enough for the bridge's posted
     * work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * NO_WRAP keeps the Base64 text on one line, so the exact-match check of the callback URL
     * below can hold.
     */
    private fun payload(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    /** Starts the activity that [from] started last, as the platform would. */
    private fun follow(from: Activity): ReusingActivity {
        // nextStartedActivity removes the intent from the queue; if nothing was started, the next
        // line throws and the test fails.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return (Robolectric.buildActivity(type, intent).setup().get() as ReusingActivity).also { idle() }
    }

    @Test
    fun webUrlOpensTheBrowserAndThePageCanToastAndClose() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.openUrlFromActivity(from, WebLinks.privacyPolicyUrl)
        val browser = follow(from)
        val fragment = browser.fragment as BaseBrowserFragment
        val webView = fragment.binding.browserView as IhtBrowserView
        val loaded = shadowOf(webView).lastLoadedUrl
        // The loaded URL is the original followed by a query string that starts with _deviceId.
        assertTrue(loaded, loaded.startsWith(WebLinks.privacyPolicyUrl + "?_deviceId="))
        // The other added parameters come after it, joined with "&".
        assertTrue(loaded, loaded.contains("_productId=") && loaded.contains("&version=") && loaded.contains("&lang="))
        assertTrue(webView.settings.userAgentString.contains("Tutorly/"))

        val bridge = shadowOf(webView).getJavascriptInterface("CommonWebView") as JsBridge
        // A toast request whose callback name is onToast.
        bridge.toast(payload("""{"arguments":[{"message":"Saved to your album"}],"callback":"onToast"}"""))
        idle()
        assertEquals("Saved to your album", ShadowToast.getTextOfLatestToast())
        // The view then loads a javascript: URL that looks the callback up on window by its
        // Base64-decoded name.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:window[atob("))
        // An empty arguments array is enough for closeWebView to close the browser.
        bridge.closeWebView(payload("""{"arguments":[]}"""))
        idle()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun signedInUsersPageFromRouterArgumentsHearsBackFromTheBridge() {
        val user = TestIHTApplication.server.addUser("reader")
        WrappedCookieStore.cookieStore.add(URI(TestIHTApplication.server.baseUrl()), HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/" })
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.openUrl(from, "iht://webview", Bundle().apply { putString("webUrl", WebLinks.termsUrl) })
        val webView = (follow(from).fragment as BaseBrowserFragment).binding.browserView
        // A page reached this way gets the same added query parameters.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(WebLinks.termsUrl + "?_deviceId="))

        val bridge = shadowOf(webView).getJavascriptInterface("CommonWebView") as JsBridge
        bridge.toast(payload("""{"arguments":[{"message":"Copied"}],"callback":"onToast"}"""))
        idle()
        // The callback URL passes the Base64 form of the name onToast and the Base64 form of the
        // arguments "[null]", each decoded by atob.
        assertEquals("javascript:window[atob(\"${payload("onToast")}\")](\"${payload("[null]")}\")", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun pageOutsideTheAppsHostsGetsNoBridge() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.openUrlFromActivity(from, "https://example.org/page")
        val webView = (follow(from).fragment as BaseBrowserFragment).binding.browserView
        // A page on another host still gets the added query string.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("https://example.org/page?"))
        // No "CommonWebView" bridge is registered for a host outside the app's own.
        assertNull(shadowOf(webView).getJavascriptInterface("CommonWebView"))
    }
}
