package com.beltavia.push.china

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.broadcast.LocalBroadcaster
import app.logging.event.LogEvent

/** MiPush state: the registration id, push events, and follow-up on sign-in and launch. */
class ChinaPushViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: ChinaPushViewModel
    }

    /** Set by the register result of MiPush. */
    var registrationId: String? = null

    init {
        LocalBroadcaster(application).registerReceiver(
            ChinaPushViewModelReceiver(this),
            arrayOf("login", "user_info_updated_when_launch")
        )
    }

    fun reportEvent(event: String, messageId: String?, content: String?) {
        LogEvent().putExtra("messageId", messageId).putExtra("content", content).send(event)
    }
}
