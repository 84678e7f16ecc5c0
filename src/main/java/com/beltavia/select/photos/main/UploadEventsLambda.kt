/*
 * Feeds the picker event flow into a new UploadEventCollector; invoke suspends until its coroutine
 * is cancelled.
 */
package com.beltavia.select.photos.main

import com.beltavia.select.photos.event.PickerAction
import kotlinx.coroutines.flow.SharedFlow

class UploadEventsLambda(
    private val events: SharedFlow<PickerAction>,
    private val fragment: UploadPhotosFragment
) {
    suspend operator fun invoke() {
        events.collect(
            UploadEventCollector(fragment)
        )
    }
}
