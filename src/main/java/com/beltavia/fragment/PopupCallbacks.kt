package com.beltavia.fragment

import android.content.BroadcastReceiver
import android.os.Bundle

/** What a route's host activity asks of its fragment. */
interface PopupCallbacks {
    val logTag: String

    fun getReceiverFilters(): Pair<BroadcastReceiver, Array<out String>>?

    fun restoreState(bundle: Bundle?)

    fun handleBackPress(): Boolean
}
