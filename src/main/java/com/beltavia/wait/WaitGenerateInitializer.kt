package com.beltavia.wait

import android.content.Context
import app.host.ActivityLauncher
import app.host.ServiceLocator
import app.router.UrlRouter
import app.wait.generate.WaitGenerateLauncher
import com.beltavia.account.AccountInitializer
import g.y.b

class WaitGenerateInitializer: b<Unit> {
    override fun a(): MutableList<Class<out b<*>>> {
        return mutableListOf(
            AccountInitializer::class.java
        )
    }

    override fun b(context: Context) {
        // Maps the route to the fragment's class name; no fragment is created here.
        UrlRouter.register("iht://wait/generate", WaitGenerateFragment::class.java.name, null)
        // One launcher instance is registered under the ActivityLauncher type.
        ServiceLocator.register(ActivityLauncher::class.java, WaitGenerateLauncher())
    }
}
