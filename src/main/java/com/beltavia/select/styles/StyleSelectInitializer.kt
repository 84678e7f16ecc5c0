/*
 * Registers two router URLs at app startup: the style selector opens StyleSelectFragment with no
 * host activity, and its gender sub-route opens GenderSelectFragment inside GenderSelectActivity.
 */
package com.beltavia.select.styles

import android.content.Context
import app.router.UrlRouter
import com.beltavia.select.styles.gender.GenderSelectFragment
import androidx.startup.Initializer

class StyleSelectInitializer : Initializer<Unit> {

    /**
     * The list is empty, so no other initializer must run before these routes are registered.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

    override fun create(context: Context) {
        UrlRouter.registerRoute(
            url = "iht://selector/style",
            fragmentName = StyleSelectFragment::class.java.name,
            activity = null
        )
        UrlRouter.registerRoute(
            url = "iht://selector/style/gender",
            fragmentName = GenderSelectFragment::class.java.name,
            activity = GenderSelectActivity::class.java
        )
    }
}
