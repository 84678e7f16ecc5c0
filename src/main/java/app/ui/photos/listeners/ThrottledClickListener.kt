/*
 * Throttles clicks against a time held in a shared LongRef, so listeners built on one ref throttle
 * together; accepted clicks reach the wrapped listener with the stored itemView rather than the
 * clicked view.
 */
package app.ui.photos.listeners

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Ignores clicks that come within interval ms of the last accepted one.
 */
class ThrottledClickListener(
    private val last: Ref.LongRef,
    private val interval: Long,
    private val listener: View.OnClickListener,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        val current = SystemClock.elapsedRealtime()
        if (current - last.element < interval) {
            return
        }
        last.element = SystemClock.elapsedRealtime()
        listener.onClick(itemView)
    }
}
