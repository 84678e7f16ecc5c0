package com.beltavia.select.styles

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical, non-reversed list whose completed layouts flush the owner's pending actions.
 */
internal class ConfigListLayoutManager(
    private val owner: StyleSelectFragment,
    context: Context
) : LinearLayoutManager(context, VERTICAL, false) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // run the actions queued until the list has been laid out, then drop them
        owner.pendingActions.value.forEach { invoke -> invoke() }
        // Clearing after the loop means each queued action runs on one layout pass only.
        owner.pendingActions.value.clear()
    }
}
