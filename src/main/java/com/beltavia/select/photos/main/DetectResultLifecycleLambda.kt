/*
 * Runs detection collection only while fragment's lifecycle is at least STARTED, and sends the
 * text updates to uploadFragment's views.
 */
package com.beltavia.select.photos.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.beltavia.fragment.BaseFragment
import com.beltavia.select.photos.event.DetectState
import kotlinx.coroutines.flow.SharedFlow

class DetectResultLifecycleLambda(
    private val fragment: BaseFragment,
    private val flow: SharedFlow<DetectState>,
    private val uploadFragment: UploadPhotosFragment
) {
    suspend operator fun invoke() {
        // Each return to STARTED starts a new DetectResultLambda and each drop below it cancels
        // that one, so states emitted while stopped never reach the tips view.
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            {
                DetectResultLambda(
                    flow,
                    uploadFragment
                )()
            }
        )
    }
}
