package com.beltavia.push.china

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.logging.AppLogger
import app.host.AppFeatures
import app.host.ServiceLocator
import java.util.ArrayList

class ChinaPushInitializer : Initializer<Unit> {

    /**
     * Returns an empty list, so androidx.startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    override fun create(context: Context) {
        // Set before the setup action runs, because the push receivers reach the view model only
        // through this instance.
        ChinaPushViewModel.instance = ChinaPushViewModel(context.applicationContext as Application)
        val appFeatures: AppFeatures = ServiceLocator.resolve(AppFeatures::class.java)
        val chinaPushSetupAction = ChinaPushSetupAction(null)
        appFeatures.runAction(chinaPushSetupAction)
        AppLogger.setTag("IhtPush_ViewModel")
        AppLogger.info("init YOUR_MI_PUSH_APP_ID YOUR_MI_PUSH_APP_KEY")
    }
}
