/*
 * Writes a url with its collected extras to the app logger, then dispatches it as a Debug-category
 * LogRecord. The priority is P0 for verbose, P1 for info and P2 for warning. Extras build up
 * through putExtra until the next send, which copies them into the record and clears them.
 */
package app.logging.debug

import android.util.ArrayMap
import app.core.AppInfo
import com.yyinedu.android.common.log.model.CommonLogPriority
import lib.commonlog.LogDispatcher
import lib.commonlog.LogRecord
import app.logging.AppLogger as Logger

internal class DebugLogger(private val commonParams: Map<String,String> = emptyMap(), ignored: Any? = null) : DebugLog {

    /**
     * Values are stored as strings, so a null value becomes the text "null".
     */
    private val extras = ArrayMap<String, String>()


    override fun logVerbose(url: String) {
        Logger.tag("DebugLogger")
        // The app logger receives the extras before send clears them.
        Logger.verbose("$url:$extras")
        send(CommonLogPriority.P0, url)
    }

    fun logInfo(url: String) {
        Logger.tag("DebugLogger")
        Logger.info("$url:$extras")
        send(CommonLogPriority.P1, url)
    }

    override fun logWarning(url: String) {
        Logger.tag("DebugLogger")
        Logger.warn("$url:$extras")
        send(CommonLogPriority.P2, url)
    }

    override fun putExtra(key: String, o: Any?): DebugLog {
        extras[key] = "$o"
        return this
    }

    fun send(priority: CommonLogPriority, url: String) {
        val record = LogRecord(url)
        record.category = "Debug"
        record.priority = priority
        record.extras["versionCode"] = "${AppInfo.versionCode()}"
        // Common params are copied before the per-call extras, so an extra with the same key
        // overwrites a common param, and both overwrite versionCode.
        commonParams.keys.forEach {
            record.extras[it] = commonParams[it] ?: "null"
        }
        extras.keys.forEach {
            record.extras[it] = extras[it] ?: "null"
        }
        // Extras are consumed by a single record
        extras.clear()
        record.extras.putAll(emptyArray<Pair<String, String>>())
        LogDispatcher.dispatch(record)
    }

    /**
     * The aliases map as follows: track and warning log at P2, log at P1, and verbose at P0.
     * send(url) dispatches at P0 without writing to the app logger.
     */
    fun track(url: String) = logWarning(url)

    fun addParam(key: String, o: Any?): DebugLog = putExtra(key, o)

    fun log(url: String) = logInfo(url)

    fun warning(url: String) = logWarning(url)

    fun verbose(url: String) = logVerbose(url)

    fun putParam(key: String, o: Any?): DebugLogger = apply { putExtra(key, o) }

    fun send(url: String) = send(CommonLogPriority.P0, url)
}
