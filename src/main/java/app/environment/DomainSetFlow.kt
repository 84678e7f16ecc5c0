/*
 * Maps each preferences snapshot to the stored domain name, emitting null while the key has never
 * been written.
 */
package app.environment

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DomainSetFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { prefs ->
            collector.emit(prefs[stringPreferencesKey("iht_domain_set")])
        }
    }
}
