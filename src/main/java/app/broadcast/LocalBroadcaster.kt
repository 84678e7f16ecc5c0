/*
 * Sends and receives in-process broadcasts through LocalBroadcastManager. The companion functions
 * send with the application context held by AppContext. Instances register and unregister
 * receivers on the context they were built with.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContext

/** Broadcasts inside the app, through LocalBroadcastManager. */
class LocalBroadcaster(val context: Context) {
    private val lazyList = lazy { ArrayList<Any>() }

    companion object {
        @JvmStatic
        fun deliverIntent(intent: Intent) {
            LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
        }

        @JvmStatic
        fun sendBroadcastAction(action: String) {
            // The intent carries only the action, with no data or extras.
            val intent = Intent(action)
            deliverIntent(intent)
        }
    }

    fun registerReceiver(receiver: BroadcastReceiver, actions: Array<String>) {
        // Any filters the receiver already holds are cleared first, so calling this again replaces
        // its action set instead of adding to it.
        unregisterReceiver(receiver)
        val filter: IntentFilter = IntentFilter().apply {
            actions.forEach { addAction(it) }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
