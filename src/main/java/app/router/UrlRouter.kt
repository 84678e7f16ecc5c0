/*
 * Resolves route URLs to a registered activity and fragment name, builds a launch Intent and
 * starts it from a context, fragment or activity. registerRoute fills a shared table keyed by the
 * URL without its query. createIntent strips the query to look the route up, turns the query pairs
 * into fragment arguments, and returns null for an unknown route. Web-style addresses are first
 * rewrapped by tryParseUrl as a parameter of the webview route.
 */
package app.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.environment.AppEnvironment
import app.ui.toast.ToastThrottle
import com.beltavia.activity.ReusingActivity
import com.beltavia.router.TransitionAnimStyle
import androidx.activity.result.ActivityResultLauncher
import androidx.collection.ArrayMap
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern

object UrlRouter {

    private val routeMap = lazy {
        ArrayMap<String, Pair<String, Class<out Activity>>>()
    }

    fun getRouteMap(): ArrayMap<String, Pair<String, Class<out Activity>>> = routeMap.value

    fun createIntent(
        context: Context,
        targetUrl: String,
        bundle: Bundle? = null,
        isStatusBarTransparentEnable: Boolean = true,
        animStyle: Int = 0,
        isSystemBarLight: Boolean = false
    ): Intent? {
        val url: Uri = tryParseUrl(targetUrl)
        val clearUrl = url.buildUpon().clearQuery().build().toString()
        // An unregistered route yields null, so every open method returns without launching; only
        // in-house builds show a toast.
        val (fragmentName, activityClass) = getRouteMap()[clearUrl] ?: run {
            if (AppEnvironment.isInhouse) ToastThrottle.showToast("!!! not support router for $targetUrl !!!")
            return null
        }

        val intent = Intent(context, activityClass).apply {
            putExtra("activity_transparent_status_bar", isStatusBarTransparentEnable)
            putExtra("is_activity_light_system_bar", isSystemBarLight)
            putExtra("fragment_name", fragmentName)
        }

        // query parameters of the url are merged into the fragment arguments
        val query = url.query
        // Each pair splits at its first "=", so "k=a=b" gives key k and value "a=b"; pairs without
        // "=" are dropped, and if none remain the caller's bundle is used unchanged. A caller's
        // bundle is itself filled, with query keys replacing same-named ones. Example: "a=1&b&c=2"
        // stores a="1" and c="2"; a value that fails to decode becomes "".
        var fragmentArgs = if (query.isNullOrBlank()) bundle
        else query.split("&").filter { it.contains("=") }.ifEmpty { null }?.run {
            val finalBundle = bundle ?: Bundle()
            forEach {
                val index = it.indexOf("=")
                val value = try {
                    URLDecoder.decode(it.substring(index + 1), "UTF-8")
                } catch (e: Exception) {
                    ""
                }
                val key = it.substring(0, index)
                finalBundle.putSerializable(key, value)
            }
            finalBundle
        } ?: bundle

        if (fragmentArgs != null) intent.putExtra("fragment_arguments", fragmentArgs)
        // The transition style is recorded and applied only for an Activity context; openUrl with
        // any other context skips both.
        if (context is Activity) {
            val animType = TransitionAnimStyle.fromStyleValue(animStyle)
            intent.putExtra("activity_transition_anim_style", animType.styleValue)
            animType.overrideLaunchPendingTransition(context)
        }
        return intent
    }

    fun openUrl(context: Context, targetUrl: String, bundle: Bundle? = null) {
        val intent = createIntent(context, targetUrl, bundle) ?: return
        // Needed because the context here need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openUrlFromFragment(
        fragment: Fragment,
        targetUrl: String,
        contract: ActivityResultLauncher<Intent>? = null,
        bundle: Bundle? = null,
        animStyle: Int = 0,
        isStatusBarTransparentEnable: Boolean = true,
        isSystemBarLight: Boolean = false
    ) {
        val context = fragment.requireActivity()
        val intent =
            createIntent(context, targetUrl, bundle, isStatusBarTransparentEnable, animStyle, isSystemBarLight) ?: return
        // With a launcher, the result returns to whoever registered it; otherwise the fragment
        // starts the activity with no result.
        if (contract != null) contract.launch(intent, null)
        else fragment.startActivity(intent)
    }

    fun openUrlFromActivity(
        activity: FragmentActivity,
        targetUrl: String,
        contract: ActivityResultLauncher<Intent>? = null,
        bundle: Bundle? = null,
        animStyle: Int = 0,
        isStatusBarTransparentEnable: Boolean = true,
        isSystemBarLight: Boolean = false
    ){
        val intent =
            createIntent(
                activity,
                targetUrl,
                bundle,
                isStatusBarTransparentEnable,
                animStyle,
                isSystemBarLight
            ) ?: return
        if (contract != null) contract.launch(intent, null)
        else activity.startActivity(intent)

    }

    /**
     * Register the url without a query, since lookups strip it; a null activity falls back to
     * ReusingActivity, and the same url again replaces the entry.
     */
    fun registerRoute(
        url: String,
        fragmentName: String,
        activity: Class<out Activity>?
    ) {
        getRouteMap()[url] = fragmentName to (activity ?: ReusingActivity::class.java)
    }

    /**
     * The launcher is passed on only when forResult is true; otherwise it is ignored.
     */
    fun open(
        fragment: Fragment,
        targetUrl: String,
        contract: ActivityResultLauncher<Intent>? = null,
        extras: Bundle? = null,
        forResult: Boolean = false,
        animStyle: Int = 0
    ) = openUrlFromFragment(fragment, targetUrl, contract.takeIf { forResult }, extras, animStyle)

}

// web urls are wrapped into the webview route
private fun tryParseUrl(targetUrl: String): Uri {
    val elaUrl = "^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$"
    return if (Pattern.compile(elaUrl).matcher(targetUrl).matches())
        Uri.parse("iht://webview")
            .buildUpon()
            .appendQueryParameter("webUrl", try {
                URLEncoder.encode(targetUrl, "UTF-8")
            } catch (e: Exception) {
                ""
            }).build()
    else Uri.parse(targetUrl)

}
