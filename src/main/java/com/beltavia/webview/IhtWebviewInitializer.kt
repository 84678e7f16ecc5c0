package com.beltavia.webview

import android.content.Context

import androidx.startup.Initializer

import app.router.UrlRouter

class IhtWebviewInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list means no other initializers must run first.
        return ArrayList()
    }

    override fun create(context: Context) {
        UrlRouter.registerRoute(
            "iht://webview",
            BaseBrowserFragment::class.java.name,
            null
        )
    }
}
