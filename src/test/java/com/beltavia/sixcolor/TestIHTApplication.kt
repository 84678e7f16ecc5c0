package com.beltavia.sixcolor

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/** IHTApplication as the platform starts it: androidx.startup's provider (the Initializers) runs before onCreate. */
class TestIHTApplication : IHTApplication() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
