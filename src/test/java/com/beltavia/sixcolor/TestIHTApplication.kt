package com.beltavia.sixcolor

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import app.home.res.TaskHomeManager
import app.host.AppFeatures
import app.host.ImageGenHandler
import app.host.ServiceLocator
import com.beltavia.home.model.ModelRepo
import java.lang.reflect.Field
import stubs.server.BackendServer

/**
 * IHTApplication as the platform starts it (androidx.startup's provider, with the Initializers, runs before
 * onCreate), pointed at the backend stand-in on a loopback port.
 */
class TestIHTApplication : IHTApplication() {
    override fun onCreate() {
        System.setProperty("iht.server", server.baseUrl())
        forgetInitializedComponents()
        // LocalBroadcastManager keeps its receivers in a static: each test's app starts with none, as a new process would
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
        // TaskHomeManager, an object, keeps its repo and services: each test's app gets fresh ones, as a new process would
        renew("modelRepoLazy", lazy { ModelRepo() })
        renew("modelServiceLazy", lazy { ServiceLocator.resolve(AppFeatures::class.java) })
        renew("statusServiceLazy", lazy { ServiceLocator.resolve(ImageGenHandler::class.java) })
    }

    private fun renew(property: String, value: Lazy<*>) {
        val field = TaskHomeManager::class.java.getDeclaredField("$property\$delegate")
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field)
        unsafeClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, value)
    }

    companion object {
        /** androidx.startup keeps its initialized components in a static: each test's app runs the Initializers anew. */
        fun forgetInitializedComponents() =
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

        val server: BackendServer by lazy { BackendServer.start(0) }
    }
}

/** The fragment's view is destroyed and made again while the fragment stays, as on a return from the back stack. */
fun Fragment.recreateView() {
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
}
