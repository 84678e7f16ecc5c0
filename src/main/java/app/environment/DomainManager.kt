/*
 * Keeps the selected domain set on a view model and persists its name in a preferences DataStore
 * under a single string key. The companion forwards every static read and write to the instance
 * field, so that field must be assigned before any companion member is used, or the lateinit
 * access throws. loadDomainSet passes control to DomainInitializer, which restores or fixes the
 * set at startup.
 */
package app.environment

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.beltavia.environment.DomainSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DomainManager(@JvmField val application: Application) : AndroidViewModel(application) {

    /**
     * Starts as ONLINE until initialization or a switch replaces it.
     */
    var domainSet: DomainSet = DomainSet.ONLINE

    companion object {
        lateinit var instance: DomainManager

        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "domainSet")

        suspend fun saveDomain(domainName: String) {
            withContext(Dispatchers.IO) {
                // Runs the DataStore write on the IO dispatcher; DomainSetFlow reads back the same
                // key.
                instance.application.dataStore.edit { prefs ->
                    prefs[stringPreferencesKey("iht_domain_set")] = domainName
                }
            }
        }

        // Convenience accessors
        val isOnlineDomain: Boolean get() = instance.domainSet == DomainSet.ONLINE
        val webBase: String get() = instance.domainSet.webPageBase

        var domainSet: DomainSet
            get() = instance.domainSet
            set(value) {
                instance.domainSet = value
            }

        suspend fun loadDomainSet() = DomainInitializer(instance.viewModelScope, instance).initialize()

        fun isOnline(): Boolean = isOnlineDomain

        /** The current domain set. */
        val host: DomainSet get() = domainSet

        /** True when switched away from the ONLINE domain set. */
        fun isSwitched(): Boolean = !isOnlineDomain
    }
}
