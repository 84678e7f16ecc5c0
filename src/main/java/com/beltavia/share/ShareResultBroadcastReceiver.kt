package com.beltavia.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logging.event.LogEvent

/** Told by the system chooser which app the user shared to. */
class ShareResultBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LogEvent().putExtra("target", intent.getParcelableExtra<android.content.ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.packageName)
            .send("/event/ShareDialog/shareTo")
    }
}
