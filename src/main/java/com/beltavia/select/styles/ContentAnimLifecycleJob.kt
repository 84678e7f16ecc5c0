/*
 * Keeps the selected-styles container in step with each StyleSelectState while the fragment is
 * started. When the expanded flag differs from the container's visibility, it swaps the owner's
 * running animator for a new 300 ms fade-rotate animation. It also pushes the styles to the lazily
 * created adapter. Storing the animator on the owner lets the next change cancel it.
 */
package com.beltavia.select.styles

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.common.ui.list.adapter.update
import app.style.select.FadeRotateAnimatorListener
import app.style.select.VisibilityAnimatorListener
import styles.select.model.StyleSelectState
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import util.lifecycle.repeatOnStart

internal suspend fun CoroutineScope.contentAnimLifecycleJob(
    fragment: BaseFragment,
    styleState: StateFlow<StyleSelectState>,
    owner: StyleSelectFragment
) = fragment.repeatOnStart(Lifecycle.State.STARTED) {
    styleState.collect { state ->
        with(owner) {
            val expanded = state.expanded
            // if target multi select visibility differs from current set, animate
            if (expanded != selectedStylesContainer.isVisible) {
                // remove all and cancel current animator
                animator?.removeAllListeners()
                // Listeners are removed first, so cancelling sends no end callback to the old
                // visibility listener.
                animator?.cancel()
                val newAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    val visible = expanded
                    addUpdateListener(FadeRotateAnimatorListener(visible, owner))
                    addListener(VisibilityAnimatorListener(visible, owner))
                    duration = 300L
                    start() // Start animation
                }
                // ensure list visible while the animation runs
                selectedStylesContainer.isVisible = true
                animator = newAnimator
            }
            // Runs on every emission, even when no animation starts.
            selectedStylesAdapterLazy.value.update(state.styles)
        }
    }
}
