/*
 * Feeds the slot-count flow into a new UploadDescCollector; invoke suspends until its coroutine is
 * cancelled.
 */
package com.beltavia.select.photos.main

import kotlinx.coroutines.flow.SharedFlow

class UploadDescLambda (
    private val flow: SharedFlow<Int>,
    private val fragment: UploadPhotosFragment
) {
    suspend operator fun invoke() {
        flow.collect(
            UploadDescCollector(
                fragment
            )
        )
    }
}
