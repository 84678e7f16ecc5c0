package framework.base.core.network.cookie

import java.net.CookieStore

/** The cookie store that every connection of the app shares. */
class WrappedCookieStore(store: CookieStore) : CookieStore by store {
    companion object {
        lateinit var cookieStore: WrappedCookieStore

        val instance: WrappedCookieStore get() = cookieStore
    }
}
