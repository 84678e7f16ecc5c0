/*
 * On click, sets an OpenRouter event with the jump URL of the ImageJumpInfo captured at
 * construction.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.ImageJumpInfo
import i.f.h.q.model.TaskEvent
import com.beltavia.home.tasks.ImageTasksFragment

class StateClickListener(
    private val fragment: ImageTasksFragment,
    private val status: ImageJumpInfo
): View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            // Copying the field into a local lets the null check smart-cast it to a non-null
            // String.
            val jumpUrl = status.jumpUrl
            // A null jumpUrl makes the click a no-op, and the list state keeps its previous event.
            if (jumpUrl != null) {
                viewModel.listState.value = TaskEvent.OpenRouter(jumpUrl)
            }
        }
    }

}
