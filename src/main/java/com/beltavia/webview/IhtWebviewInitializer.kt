package com.beltavia.webview

import android.content.Context

import androidx.startup.Initializer

import app.router.UrlRouter
import app.shared.util.display.DisplayUtils

class IhtWebviewInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    override fun create(context: Context) {
        DisplayUtils.registerRoute(
            BaseBrowserFragment::class.java,
            "BaseBrowserFragment::class.java.name",
            UrlRouter.routes,
            "iht://webview",
            null
        )
    }
}
