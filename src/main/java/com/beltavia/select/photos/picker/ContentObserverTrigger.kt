/*
 * Ties a MediaStore images content observer to a lifecycle: it is registered on ON_CREATE and
 * unregistered on ON_DESTROY, and other events are ignored. The Handler and the observer are built
 * lazily, and the observer receives this trigger.
 */
package com.beltavia.select.photos.picker

import android.content.ContentResolver
import android.os.Handler
import android.provider.MediaStore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ContentObserverTrigger(
        private val contentResolver: ContentResolver,
        internal val callback: () -> Unit
) : LifecycleEventObserver {
    /**
     * Handler() with no arguments binds to the Looper of the thread that first reads it.
     */
    private val  handler by lazy {
        Handler()
    }

    private val observer by lazy {
        MediaStoreObserver(this, handler)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE->{
                // Registered on create and unregistered on destroy. Passing true also takes changes
                // to descendant URIs, such as a single image's.
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            }

            Lifecycle.Event.ON_DESTROY->{
                contentResolver.unregisterContentObserver(observer)
                // Drops anything still queued on the handler, so nothing posted runs after
                // destroy.
                handler.removeCallbacksAndMessages(null)
            }

            else -> {}
        }
    }
}
