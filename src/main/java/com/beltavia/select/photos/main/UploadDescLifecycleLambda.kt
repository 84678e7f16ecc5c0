/*
 * Collects slot counts only while fragment's lifecycle is at least STARTED, and applies them to
 * uploadFragment's views.
 */
package com.beltavia.select.photos.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.flow.SharedFlow

class UploadDescLifecycleLambda (
    private val fragment: BaseFragment,
    private val flow: SharedFlow<Int>,
    private val uploadFragment: UploadPhotosFragment
) {
    suspend operator fun invoke() {
        // A new UploadDescLambda starts on each entry to STARTED and is cancelled on each drop
        // below it, so counts emitted in between are missed.
        fragment
            .repeatOnLifecycle(
                Lifecycle.State.STARTED,
                {
                    UploadDescLambda(
                        flow,
                        uploadFragment
                    )()
                }
            )
    }
}
