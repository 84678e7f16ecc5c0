package lib.commonlog

import timber.log.Timber

/** Hands client logs on to the log. */
object LogDispatcher {
    @JvmStatic
    fun dispatch(record: LogRecord) {
        Timber.tag(record.category).i("%s %s", record.url, record.extras)
    }
}
