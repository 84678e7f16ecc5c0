/*
 * Runs at app startup through androidx.startup: it stores a ChinaPushViewModel built on the
 * Application as the shared instance, then resolves AppFeatures from the ServiceLocator and runs a
 * ChinaPushSetupAction through it. MiPushMessageReceiver reads ChinaPushViewModel.instance, so
 * this must run before any push callback arrives.
 */
package com.beltavia.push.china

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.logging.AppLogger
import app.host.AppFeatures
import app.host.ServiceLocator
import com.beltavia.account.AccountInitializer

class ChinaPushInitializer : Initializer<Unit> {

    /**
     * AccountInitializer registers the AppFeatures that create() resolves, so it runs first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf(AccountInitializer::class.java)
    }

    override fun create(context: Context) {
        // Assigned first, so the shared instance exists before the setup action runs.
        ChinaPushViewModel.instance = ChinaPushViewModel(context.applicationContext as Application)
        val appFeatures: AppFeatures = ServiceLocator.resolve(AppFeatures::class.java)
        appFeatures.runAction(ChinaPushSetupAction(null))
        AppLogger.setTag("IhtPush_ViewModel")
        AppLogger.info("init YOUR_MI_PUSH_APP_ID YOUR_MI_PUSH_APP_KEY")
    }
}
