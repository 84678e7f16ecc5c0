/*
 * Fetches the model status from the fragment's repository and logs it with the reset-click event,
 * then branches on it. A registered model starts an image-generation training task, and a model in
 * training gets a cannot-reset toast. An unregistered model makes the fragment's root visible and
 * slides it in, and any other status gets a generic failure toast.
 */
package com.beltavia.home.model.reset

import android.view.View
import app.home.res.StringRes
import app.home.res.TaskHomeManager
import app.io.StringResources
import app.logging.event.LogEvent
import app.ui.toast.ToastThrottle
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.home.model.ModelStatus
import com.beltavia.home.model.ResetModelFragment

class ResetModelCoroutine(private val fragment: ResetModelFragment) {

    suspend fun run() {
        val repo = fragment.modelRepo.value
        val status = repo.fetchModelStatus()
        val event = LogEvent(null)
        // The event is sent before branching, so every status is logged, unexpected ones included.
        event.putExtra("status", status.status)
        event.send("/click/Homepage/ResetBtn")
        when (status) {
            ModelStatus.REGISTERED -> {
                TaskHomeManager.runTrainingTask(
                    fragment,
                    ImageGenTaskType.IMAGE_GEN_FOR_TRAINING,
                )
            }
            ModelStatus.TRAINING -> {
                ToastThrottle.showToast(StringResources.getString(StringRes.iht_home_cannot_reset_model_tip))
            }
            ModelStatus.NOT_REGISTERED -> {
                val binding = fragment.binding
                binding.root.visibility = View.VISIBLE
                fragment.startSlideIn()
            }
            else -> {
                ToastThrottle.showToast(StringResources.getString(StringRes.iht_home_common_failed))
            }
        }
    }
}
