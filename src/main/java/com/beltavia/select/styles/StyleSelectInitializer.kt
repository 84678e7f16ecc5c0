package com.beltavia.select.styles

import android.content.Context
import app.router.UrlRouter
import com.beltavia.select.styles.gender.GenderSelectFragment
import g.y.b

class StyleSelectInitializer : b<Unit> {

    /**
     * The returned list is empty, so this initializer names no other initializer classes.
     */
    override fun a(): List<Class<out b<*>>> = ArrayList()

    override fun b(context: Context) {
        // This route gives no activity class, while the gender route below names
        // GenderSelectActivity.
        UrlRouter.registerRoute(
            url = "iht://selector/style",
            fragmentClassName = StyleSelectFragment::class.java.name,
            activityClass = null
        )
        UrlRouter.registerRoute(
            url = "iht://selector/style/gender",
            fragmentClassName = GenderSelectFragment::class.java.name,
            activityClass = GenderSelectActivity::class.java
        )
    }
}
