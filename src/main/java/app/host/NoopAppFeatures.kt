/*
 * Fallback AppFeatures that ServiceLocator returns when nothing is registered. Every query reports
 * a disabled, unblocked, non-VIP state with zero counts and no token or user id, and the creation
 * limit is Unlimited.
 */
package app.host

class NoopAppFeatures : AppFeatures {
    override suspend fun isEnabled(): Boolean = false
    override suspend fun isBlocked(): Boolean = false
    override suspend fun updateStatus(status: Int, dailyLimitEnabled: Boolean) = Unit
    override suspend fun getCreationLimit(): CreationLimit = CreationLimit.Unlimited
    override suspend fun toggleFeature(enabled: Boolean): Boolean = false
    override fun clearCache() = Unit
    override suspend fun isVipUser(): Boolean = false
    override suspend fun getDailyCount(): Int = 0
    override suspend fun hasPendingUpload(): Boolean = false
    /**
     * The action is dropped without being launched, so any work passed in here never runs.
     */
    override fun runAction(action: suspend () -> Unit) = Unit
    override suspend fun refresh() = Unit
    override suspend fun getToken(): String? = null
    override suspend fun getUserId(): String? = null
    override suspend fun getLevel(): Int = 0
    override suspend fun getScore(): Int = 0
}
