package lib.commonlog

import com.yyinedu.android.common.log.model.CommonLogPriority

/** One client log: its path, category, priority and extras. */
class LogRecord(val url: String) {
    var category: String = ""
    var priority: CommonLogPriority = CommonLogPriority.P2
    val extras: MutableMap<String, String> = LinkedHashMap()
}
