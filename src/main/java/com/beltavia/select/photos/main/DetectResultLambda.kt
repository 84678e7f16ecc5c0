/*
 * Feeds the detection flow into a new DetectResultCollector; invoke suspends until cancelled,
 * because collecting a SharedFlow never completes on its own.
 */
package com.beltavia.select.photos.main

import com.beltavia.select.photos.event.DetectState
import kotlinx.coroutines.flow.SharedFlow

class DetectResultLambda(
    private val flow: SharedFlow<DetectState>,
    private val fragment: UploadPhotosFragment
) {
    suspend operator fun invoke() {
        flow.collect(
            DetectResultCollector(
                fragment
            )
        )
    }
}
