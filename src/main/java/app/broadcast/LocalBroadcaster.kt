package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import app.core.AppContext
import g.s.a.a

/**
 * Receivers are kept in the shared object from a.a(context). Every method locks the same object,
 * so registering, unregistering and delivering never interleave.
 */
class LocalBroadcaster(val context: Context) {
    private val lazyList = lazy { ArrayList<Any>() }

    companion object {
        @JvmStatic
        fun deliverIntent(intent: Intent) {
            val localBroadcastManager = a.a(AppContext.getContext())
            synchronized(localBroadcastManager.d) {
                val action: String? = intent.action
                val resolvedType: String? = intent.resolveTypeIfNeeded(localBroadcastManager.c.contentResolver)
                val data: Uri? = intent.data
                val scheme: String? = intent.scheme
                val categories: MutableSet<String>? = intent.categories
                val debug = (intent.flags and 8) != 0
                if (debug) {
                    val message = "Resolving type " + resolvedType + " scheme " + scheme + " of intent " + intent
                }
                val entries = localBroadcastManager.e[intent.action]
                if (entries != null) {
                    if (debug) {
                        val message = "Action list: $entries"
                    }
                    var receivers: ArrayList<a.c>? = null
                    for (i in entries.indices) {
                        val receiver = entries[i]
                        if (debug) {
                            val message = "Matching against filter ${receiver.a}"
                        }
                        // An entry already flagged c is skipped, so it is added to receivers at
                        // most once per call.
                        if (!receiver.c) {
                            val match: Int =
                                receiver.a.match(
                                    action,
                                    resolvedType,
                                    scheme,
                                    data,
                                    categories,
                                    "LocalBroadcastManager"
                                )
                            if (match >= 0) {
                                if (debug) Integer.toHexString(match)
                                if (receivers == null) receivers = ArrayList<a.c>()
                                receivers.add(receiver)
                                receiver.c = true
                            }
                        }
                    }
                    // The c flags are cleared before queueing so the next broadcast can match
                    // these entries again.
                    if (receivers != null) {
                        for (i in receivers.indices) {
                            (receivers[i]).c = false
                        }
                        localBroadcastManager.f.add(a.b(intent, receivers))
                        // Message 1 is sent only when none is pending, so several queued
                        // broadcasts don't post duplicate messages.
                        if (!localBroadcastManager.g.hasMessages(1)) {
                            localBroadcastManager.g.sendEmptyMessage(1)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun sendBroadcastAction(action: String) {
            val intent = Intent(action)
            deliverIntent(intent)
        }
    }

    /**
     * Unregistering first means a second call replaces the receiver's actions instead of adding to
     * them. An empty array leaves the receiver stored with no action entries.
     */
    fun registerReceiver(receiver: BroadcastReceiver, actions: Array<String>) {
        unregisterReceiver(receiver)
        val filter: IntentFilter = IntentFilter().apply {
            actions.forEach { addAction(it) }
        }
        val localBroadcastManager = a.a(context)
        synchronized(localBroadcastManager.d) {
            // The same entry object goes into the receiver's list and into each action's list.
            // Removal relies on this shared identity.
            val entry: a.c = a.c(filter, receiver)
            var filters: ArrayList<a.c>? = localBroadcastManager.d[receiver]
            if (filters == null) {
                filters = ArrayList<a.c>(1)
                localBroadcastManager.d.put(receiver, filters)
            }
            filters.add(entry)
            for (i in 0 until filter.countActions()) {
                val action = filter.getAction(i)
                var entries: ArrayList<a.c>? = localBroadcastManager.e[action]
                if (entries == null) {
                    entries = ArrayList<a.c>(1)
                    localBroadcastManager.e.put(action, entries)
                }
                entries.add(entry)
            }
        }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        val localBroadcastManager = a.a(context)
        synchronized(localBroadcastManager.d) {
            val filters: ArrayList<a.c>? = localBroadcastManager.d.remove(receiver)
            if (filters != null) {
                // Looping in reverse keeps removeAt from shifting indices that have not been
                // visited yet.
                for (i in filters.indices.reversed()) {
                    val filter: a.c = filters[i]
                    filter.d = true
                    for (j in 0 until filter.a.countActions()) {
                        val action = filter.a.getAction(j)
                        val receivers: ArrayList<a.c>? = localBroadcastManager.e[action]
                        if (receivers != null) {
                            for (k in receivers.indices.reversed()) {
                                val rec = receivers[k]
                                if (rec.b === receiver) {
                                    rec.d = true
                                    receivers.removeAt(k)
                                }
                            }
                            // Empty action lists are removed so delivery finds null for that
                            // action and skips it.
                            if (receivers.size <= 0) {
                                localBroadcastManager.e.remove(action)
                            }
                        }
                    }
                }
            }
        }
    }
}
