/*
 * A clickable text span that opens its fixed url through UrlRouter from the splash activity when
 * tapped; its three colors go unchanged to ClickableSpanBase.
 */
package app.splash.agreement

import android.view.View
import app.router.UrlRouter
import app.text.link.ClickableSpanBase
import com.beltavia.splash.SplashActivity

class PolicyLinkSpan(
    color: Int,
    normalColor: Int,
    highLightColor: Int,
    private val activity: SplashActivity,
    private val url: String
) : ClickableSpanBase(color, normalColor, highLightColor) {
    override fun onClick(widget: View) {
        UrlRouter.openUrlFromActivity(activity, url)
    }
}
