/*
 * A suspend function object that, when invoked, flushes the given CookieManager's cookies to
 * persistent storage. The scope and the constructor's Continuation go unused.
 */
package app.base.web.cookie

import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes the WebView's cookies to storage. */
class CookieSync(
    private val cookieManager: CookieManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cookieManager.flush()
    }
}
