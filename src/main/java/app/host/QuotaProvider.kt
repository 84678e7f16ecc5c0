/*
 * Contract that reports a remaining count and whether the limit has been reached.
 */
package app.host

interface QuotaProvider {
    suspend fun getRemainingCount(): Int
    suspend fun isLimitReached(): Boolean
}
