/*
 * Mirrors a Boolean flow onto the continue views while the fragment is started; false makes them
 * invisible but still taking layout space.
 */
package com.beltavia.select.styles

import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import util.lifecycle.repeatOnStart

internal suspend fun CoroutineScope.continueViewsLifecycleJob(
    fragment: BaseFragment,
    visible: StateFlow<Boolean>,
    owner: StyleSelectFragment
) = fragment.repeatOnStart(Lifecycle.State.STARTED) {
    visible.collect { owner.binding.continueViews.isInvisible = !it }
}
