package app.ui.popup

import android.content.BroadcastReceiver
import android.os.Bundle

/**
 * Callbacks implemented by popup fragments.
 */
interface PopupCallbacks {

    /**
     * Restores this popup from a Bundle.
     */
    fun restoreState(state: Bundle)

    /**
     * Handles a back press.
     */
    fun handleBackPress(): Boolean

    /**
     * Key identifying the popup.
     */
    fun getKey(): String

    /**
     * A broadcast receiver and the actions it should be registered for.
     */
    fun getReceiverFilters(): Pair<BroadcastReceiver, Array<String>>
}
