package framework.app.network.service.cookie

import android.content.Context
import java.net.CookieManager
import java.net.CookieStore

/** The app's cookies, kept for the process. */
class AppCookieStore(context: Context) : CookieStore by CookieManager().cookieStore
