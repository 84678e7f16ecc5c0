package com.beltavia.select.photos.picker

import android.database.ContentObserver
import android.os.Handler

/** Tells the trigger when the device's images change. */
class MediaStoreObserver(private val trigger: ContentObserverTrigger, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        trigger.callback()
    }
}
