/*
 * ImageGenHandler whose binding and generation calls return at once and do nothing, so no
 * generation starts through it.
 */
package app.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beltavia.business.common.model.ImageGenTaskType

class NoopImageGenHandler : ImageGenHandler {
    override suspend fun startGeneration(fragment: Fragment, taskType: ImageGenTaskType) = Unit
    override fun bindActivity(activity: FragmentActivity) = Unit
}
