/*
 * Implements the LogMonitor callbacks by sending a LogEvent when a log limit is reached. The
 * callbacks cover total cache size, a single log's size (with its url) and the upload rate limit
 * (with totalSize).
 */
package app.logging

import app.logging.event.LogEvent
import lib.commonlog.LogMonitor

internal class LogReporter : LogMonitor {
    override fun onCacheSizeExceed() {
        LogEvent().send("/INFRA/commonLog/logCacheSizeExceed")
    }

    override fun onSingleLogSizeExceed(logUrl: String) {
        LogEvent().putExtra("url", logUrl)
            .send("/INFRA/commonLog/singleLogSizeExceed")
    }

    override fun onUploadRateLimited(totalSize: Long) {
        LogEvent().putExtra("totalSize",totalSize)
            .send("/INFRA/commonLog/reachUploadRateLimit")
    }

}
