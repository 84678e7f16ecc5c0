/*
 * Copies each enabled value onto the title view, collecting in the caller's scope without
 * repeatOnStart gating.
 */
package com.beltavia.select.styles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal suspend fun CoroutineScope.enabledFlowCollection(
    enabled: StateFlow<Boolean>,
    owner: StyleSelectFragment
) = enabled.collect {
    owner.binding.titleView.isEnabled = it
}
