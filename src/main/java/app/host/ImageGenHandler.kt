/*
 * Contract for attaching a host activity and for starting image generation of a given task type
 * from a fragment.
 */
package app.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beltavia.business.common.model.ImageGenTaskType

interface ImageGenHandler {
    fun bindActivity(activity: FragmentActivity)
    suspend fun startGeneration(fragment: Fragment, taskType: ImageGenTaskType)
}
