package com.beltavia.profile

import android.app.Activity
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.environment.WebLinks
import app.router.UrlRouter
import com.beltavia.activity.ReusingActivity
import com.beltavia.webview.BaseBrowserFragment
import com.beltavia.webview.IhtBrowserView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import web.bridge.JsBridge
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun payload(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun webUrlOpensTheBrowserAndThePageCanToastAndClose() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.openUrlFromActivity(from, WebLinks.privacyPolicyUrl)
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val browser = Robolectric.buildActivity(type, intent).setup().get() as ReusingActivity
        idle()
        val fragment = browser.fragment as BaseBrowserFragment
        val webView = fragment.binding.browserView as IhtBrowserView
        val loaded = shadowOf(webView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(WebLinks.privacyPolicyUrl + "?_deviceId="))
        assertTrue(loaded, loaded.contains("_productId=") && loaded.contains("&version=") && loaded.contains("&lang="))
        assertTrue(webView.settings.userAgentString.contains("Tutorly/"))

        val bridge = shadowOf(webView).getJavascriptInterface("CommonWebView") as JsBridge
        bridge.toast(payload("""{"arguments":[{"message":"Saved to your album"}],"callback":"onToast"}"""))
        idle()
        assertEquals("Saved to your album", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:window[atob("))
        bridge.closeWebView(payload("""{"arguments":[]}"""))
        idle()
        assertTrue(browser.isFinishing)
    }
}
