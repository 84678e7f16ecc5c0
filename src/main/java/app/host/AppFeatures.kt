/*
 * Declares suspendable queries and updates for feature state, daily creation counts, user identity
 * and score. ServiceLocator falls back to NoopAppFeatures when no implementation is registered.
 */
package app.host

interface AppFeatures {
    suspend fun isEnabled(): Boolean
    suspend fun isBlocked(): Boolean
    suspend fun updateStatus(status: Int, dailyLimitEnabled: Boolean)
    suspend fun getCreationLimit(): CreationLimit
    suspend fun toggleFeature(enabled: Boolean): Boolean
    fun clearCache()
    suspend fun isVipUser(): Boolean
    suspend fun getDailyCount(): Int
    suspend fun hasPendingUpload(): Boolean
    fun runAction(action: suspend () -> Unit)
    suspend fun refresh()
    suspend fun getToken(): String?
    suspend fun getUserId(): String?
    suspend fun getLevel(): Int
    suspend fun getScore(): Int
}
