/*
 * Shows detection progress as the upload screen's tips text, one DetectState at a time, as the
 * collector that DetectResultLambda attaches to the shared state flow.
 */
package com.beltavia.select.photos.main

import app.context.AppContext
import app.velvorix.StringIds
import app.io.StringResources
import com.beltavia.select.photos.event.DetectState
import kotlinx.coroutines.flow.FlowCollector

class DetectResultCollector(
    private val fragment: UploadPhotosFragment
) : FlowCollector<DetectState> {
    /**
     * Every state overwrites detectTipsView's text: Progress shows the valid and remaining counts,
     * Failed clears it.
     */
    override suspend fun emit(value: DetectState) {
        when (value) {
            is DetectState.Progress -> {
                // The format string receives validCount first and remainCount second.
                fragment.binding.detectTipsView.text = AppContext.instance.getString(
                    StringIds.iht_upload_photos_detect_result_format,
                    value.validCount,
                    value.remainCount
                )
            }

            // Detecting and Idle read fixed strings through StringResources, while Progress
            // formats its counts through AppContext; Idle shows the all-valid message.
            DetectState.Detecting -> {
                fragment.binding.detectTipsView.text = StringResources.getString(StringIds.iht_upload_anchor_photo_detecting)
            }

            DetectState.Idle -> {
                fragment.binding.detectTipsView.text =
                    StringResources.getString(StringIds.iht_upload_photos_all_valid)
            }

            DetectState.Failed -> {
                fragment.binding.detectTipsView.text = ""
            }
        }
    }
}
