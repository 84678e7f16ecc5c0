package app.logging.event

import android.util.ArrayMap
import app.core.AppInfo
import com.yyinedu.android.common.log.model.CommonLogPriority
import lib.commonlog.LogDispatcher
import lib.commonlog.LogRecord

/**
 * Every event goes out with category "frog" and priority P0, whatever the verbose flag says.
 */
class LogEvent {

    private val extras = ArrayMap<String, String>()

    fun putExtra(key: String, o: Any?): LogEvent {
        extras[key] = "$o"
        return this
    }

    fun send(url: String, verbose: Boolean = false) {
        val record = LogRecord(url)
        record.category = "frog"
        record.priority = CommonLogPriority.P0
        // A matching key in the extras loop below replaces this value.
        record.extras["versionCode"] = "${AppInfo.versionCode()}"
        extras.keys.forEach {
            record.extras[it] = extras[it] ?: "null"
        }
        // Extras are consumed by a single record
        extras.clear()
        record.extras.putAll(emptyArray<Pair<String, String>>())
        LogDispatcher.dispatch(record)
    }

    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") commonParams: Map<String, String>?)
}
