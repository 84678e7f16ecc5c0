/*
 * Fallback quota that always reports nine remaining and the limit as not reached.
 */
package app.host

class DefaultQuotaProvider : QuotaProvider {
    override suspend fun getRemainingCount(): Int = 9
    override suspend fun isLimitReached(): Boolean = false
}
