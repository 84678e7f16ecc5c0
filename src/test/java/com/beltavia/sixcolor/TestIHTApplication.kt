package com.beltavia.sixcolor

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import stubs.server.BackendServer

/**
 * IHTApplication as the platform starts it (androidx.startup's provider, with the Initializers, runs before
 * onCreate), pointed at the backend stand-in on a loopback port.
 */
class TestIHTApplication : IHTApplication() {
    override fun onCreate() {
        System.setProperty("iht.server", server.baseUrl())
        // androidx.startup keeps its initialized components in a static: each test's app runs the Initializers anew
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }

    companion object {
        val server: BackendServer by lazy { BackendServer.start(0) }
    }
}
