/*
 * Registers the wait-generate screen with the URL router and a launcher with the service locator
 * when androidx.startup runs this initializer.
 */
package com.beltavia.wait

import android.content.Context
import app.host.ActivityLauncher
import app.host.ServiceLocator
import app.router.UrlRouter
import app.wait.generate.WaitGenerateService as WaitGenerateLauncher
import com.beltavia.account.AccountInitializer
import androidx.startup.Initializer

class WaitGenerateInitializer: Initializer<Unit> {
    /**
     * AccountInitializer is created first, so account setup is finished before these registrations
     * happen.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AccountInitializer::class.java
        )
    }

    override fun create(context: Context) {
        UrlRouter.registerRoute("iht://wait/generate", WaitGenerateFragment::class.java.name, null)
        ServiceLocator.register(ActivityLauncher::class.java, WaitGenerateLauncher())
    }
}
