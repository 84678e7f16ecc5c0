/*
 * Startup initializer that builds a DomainManager for the application and publishes it as
 * DomainManager.instance, then runs DomainInitializer inside the manager's viewModelScope. It
 * declares no other initializers as dependencies.
 */
package com.beltavia.environment

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.startup.Initializer
import app.environment.DomainInitializer
import app.environment.DomainManager
import kotlinx.coroutines.launch

class DomainSetInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val application = context.applicationContext as Application
        val domainManager = DomainManager(application)
        // Assigned before the launch, so instance is set when create returns even if initialize is
        // still running.
        DomainManager.instance = domainManager
        domainManager.viewModelScope.launch { DomainInitializer(this, domainManager).initialize() }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()
}
