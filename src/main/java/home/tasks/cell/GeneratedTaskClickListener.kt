/*
 * Handles a tap on a generated task cell by logging a click event for the item, then passing the
 * item to the holder's click callback.
 */
package home.tasks.cell

import android.view.View
import androidx.transition.CanvasUtils
import com.beltavia.home.tasks.models.GeneratedTaskItem

class GeneratedTaskClickListener(
    private val taskItem: GeneratedTaskItem,
    private val holder: GeneratedTaskViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        CanvasUtils.sendTaskCellEvent("/click/Homepage/TaskCell", taskItem)
        holder.itemClickListener(taskItem)
    }
}
