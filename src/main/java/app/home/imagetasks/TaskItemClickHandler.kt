/*
 * Function object, called with a tapped task item, that maps the item to a list-state event by its
 * runtime type.
 */
package app.home.imagetasks

import i.f.h.q.model.ImageTaskItem
import i.f.h.q.model.TaskEvent
import com.beltavia.home.tasks.ImageTasksFragment
import com.beltavia.home.tasks.models.GeneratedTaskItem
import com.beltavia.home.tasks.models.GeneratingTaskItem

class TaskItemClickHandler(
    private val fragment: ImageTasksFragment,
) : (ImageTaskItem) -> Unit {

    override fun invoke(item: ImageTaskItem) {
        with(fragment) {
            // A generating item shows its remaining minutes, keyed by its id, and a generated item
            // opens the task. Because the when has no else branch, any other ImageTaskItem subtype
            // is ignored.
            when (item) {
                is GeneratingTaskItem -> {
                    viewModel.listState.value = TaskEvent.ShowRemainTime(item.id, item.remainMins)
                }
                is GeneratedTaskItem -> {
                    viewModel.listState.value = TaskEvent.OpenTask(item)
                }
            }
        }
    }
}
