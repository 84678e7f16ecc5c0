/*
 * Chainable debug logging: add extras with putExtra, then log a url.
 */
package app.logging.debug

interface DebugLog {
    fun logWarning(url: String)
    fun logVerbose(url: String)
    fun putExtra(key: String, o: Any?): DebugLog
}
