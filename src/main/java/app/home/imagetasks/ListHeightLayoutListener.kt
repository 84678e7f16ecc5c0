/*
 * Sizes the task container once, on the first layout change of the observed view, so that it fills
 * the space the app bar leaves free.
 */
package app.home.imagetasks

import android.view.View
import com.beltavia.home.tasks.ImageTasksFragment

class ListHeightLayoutListener(
    private val fragment: ImageTasksFragment,
): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, l: Int, t: Int, r: Int, b: Int,
        oldL: Int, oldT: Int, oldR: Int, oldB: Int
    ) {
        // Unregistering first makes this a one-shot resize, so later layout passes do not run it
        // again.
        v.removeOnLayoutChangeListener(this)
        with(fragment.binding) {
            // The task container fills the coordinator below the app bar
            val params = tasksContainer.layoutParams
            params.height = coordinatorView.height - appBarView.height
            // Reassigning the params requests a new layout with the new height.
            tasksContainer.layoutParams = params
        }
    }
}
