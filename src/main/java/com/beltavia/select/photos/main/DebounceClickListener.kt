package com.beltavia.select.photos.main

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

// Drops clicks that come within one second of the last handled one.
internal class DebounceClickListener(
    private val ref: Ref.LongRef,
    interval: Long,
    private val listener: View.OnClickListener,
    private val target: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ref.element < 1_000L) return

        // Stamped before the call, so a click raised inside the handler is dropped.
        ref.element = SystemClock.elapsedRealtime()
        // The wrapped listener gets target, not the clicked view.
        listener.onClick(target)
    }
}
