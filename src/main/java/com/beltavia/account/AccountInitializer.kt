/*
 * Runs at app startup after the domain-set initializer. It creates the user-info and
 * feature-config view models and stores each as a static instance and in the service locator. It
 * then maps the China login route to its fragment and hosting activity.
 */
package com.beltavia.account

import android.app.Application
import android.content.Context
import app.host.AppFeatures
import app.host.QuotaProvider
import app.host.ServiceLocator
import app.router.UrlRouter
import com.beltavia.login.china.ChinaLoginFragment
import com.beltavia.third.party.china.ThirdPartyEntryActivity
import com.beltavia.environment.DomainSetInitializer
import androidx.startup.Initializer
import app.featureconfig.AppFeatureConfigViewModel

class AccountInitializer : Initializer<Unit> {

    /**
     * The startup library runs DomainSetInitializer before create, so domain setup finishes first.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return mutableListOf(
            DomainSetInitializer::class.java,
        )
    }

    override fun create(context: Context) {
        val application = context.applicationContext as Application
        UserInfoViewModel(application).also {
            UserInfoViewModel.instance = it
            ServiceLocator.register(AppFeatures::class.java, UserInfoViewModel.instance)
        }

        AppFeatureConfigViewModel(application).apply {
            AppFeatureConfigViewModel.instance = this
            ServiceLocator.register(QuotaProvider::class.java, this)
        }

        UrlRouter.registerRoute("iht://login/china", ChinaLoginFragment::class.java.name, ThirdPartyEntryActivity::class.java)
    }
}
