package app.environment

import app.broadcast.LocalBroadcaster
import app.environment.DomainManager.Companion.dataStore
import com.beltavia.environment.DomainSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Initialize domain set:
 * - Online package => always ONLINE
 * - Inhouse package => restore from DataStore, fallback to default TEST
 */
internal class DomainInitializer(
    private val coroutineScope: CoroutineScope,
    private val manager: DomainManager
) {
    suspend fun initialize() {
        // Both branches broadcast only after domainSet is settled, so receivers can read it.
        if (AppEnvironment.isOnline) {
            // Online release always uses ONLINE
            manager.domainSet = DomainSet.ONLINE
            DomainManager.saveDomain(manager.domainSet.domainName)
            LocalBroadcaster.sendBroadcastAction("domain_set_readied")
        } else {
            // Inhouse testing can load saved domain preference, fallback to TEST
            val savedDomain = DomainSetFlow(DomainManager.instance.application.dataStore.data).first()
            // An unrecognised saved name becomes TEST in memory but is not written back.
            if (savedDomain != null) {
                manager.domainSet =
                    DomainSet.values().firstOrNull { it.domainName == savedDomain }
                        ?: DomainSet.TEST
            } else {
                // Nothing stored yet: persists the current domainSet, which is ONLINE unless set
                // earlier.
                DomainManager.saveDomain(manager.domainSet.domainName)
            }
            LocalBroadcaster.sendBroadcastAction("domain_set_readied")
        }
    }
}
