/*
 * Sets the manager's domain set to the target, persists its name, then runs the completion
 * callback.
 */
package app.environment

import com.beltavia.environment.DomainSet

 internal class DomainSwitcher(
    private val manager: DomainManager,
    private val targetDomain: DomainSet,
    private val onComplete: () -> Unit
) {
    suspend fun switch() {
        manager.domainSet = targetDomain
        DomainManager.saveDomain(manager.domainSet.domainName)
        onComplete()
    }
}
