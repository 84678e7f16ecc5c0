/*
 * Sends each Timber log to logcat at its priority, with the tag IHT when none is set and with the
 * throwable's stack trace appended.
 */
package framework.base.core.log.tree

import android.util.Log
import timber.log.Timber

/** Writes Timber's logs to logcat. */
class LogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "IHT", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
