/*
 * On each layout change of the observed view, offsets the load state view by the vertical gap
 * between that view and the task container, measured in window coordinates.
 */
package app.home.imagetasks

import android.view.View
import app.util.DisplayUtils
import com.beltavia.home.tasks.ImageTasksFragment

class TipOffsetLayoutListener(private val fragment: ImageTasksFragment): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, l: Int, t: Int, r: Int, b: Int,
        oldL: Int, oldT: Int, oldR: Int, oldB: Int
    ) {
        with(fragment) {
            val location = intArrayOf(0, 0)
            // getLocationInWindow writes x into index 0 and y into index 1.
            v.getLocationInWindow(location)

            val contentLocation = intArrayOf(0, 0)
            binding.tasksContainer.getLocationInWindow(contentLocation)

            // Moves the load state view to the container's top plus 8dp
            val y = contentLocation[1] - location[1]
            // For example, a container at window y 300, a view at y 100 and density 2.5 give 200 +
            // 20 = 220px.
            binding.loadStateView.translationY = y + DisplayUtils.displayMetrics().density * 8
        }
    }
}
