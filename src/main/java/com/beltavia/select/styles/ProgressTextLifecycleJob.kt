/*
 * Writes selection progress into the continue view's text while the fragment is started, using a
 * string resource.
 */
package com.beltavia.select.styles

import androidx.lifecycle.Lifecycle
import app.common.core.AppContext
import app.style.select.R
import styles.select.model.SelectionLimit
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import util.lifecycle.repeatOnStart

internal suspend fun CoroutineScope.progressTextLifecycleJob(
    fragment: BaseFragment,
    progress: StateFlow<SelectionLimit>,
    owner: StyleSelectFragment
) = fragment.repeatOnStart(Lifecycle.State.STARTED) {
    progress.collect { limit ->
        owner.binding.continueView.text = when (limit) {
            // Returning from the collect lambda skips the assignment, so Unlimited leaves the
            // previous text unchanged.
            SelectionLimit.Unlimited -> return@collect
            is SelectionLimit.Limited -> {
                // For 2 of 5 selected, the format receives 2 then 5.
                AppContext.instance.getString(
                    R.string.iht_select_styles_progress_format,
                    limit.selectedCount,
                    limit.maxCount
                )
            }
        }
    }
}
