/*
 * Callable that, only while a pending list state is on its first load, calls j0(0) on the type
 * list view and clears the flag.
 */
package app.style.select

import app.list.state.ListState
import styles.select.model.items.StyleGroup
import com.beltavia.select.styles.StyleSelectFragment

class ResetPendingAction(
    val pendingState: ListState<StyleGroup<*>>,
    val fragment: StyleSelectFragment,
) : () -> Unit {

    override fun invoke() {
        if (pendingState.firstLoad) {
            fragment.binding.typeListView.j0(0)
            // Clearing the flag makes any later invocation for this state do nothing.
            pendingState.firstLoad = false
        }
    }


}
