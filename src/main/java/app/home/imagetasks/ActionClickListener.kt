/*
 * Turns a click into a Dismiss event set on the fragment view model's list state.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.TaskEvent
import com.beltavia.home.tasks.ImageTasksFragment

class ActionClickListener(private val fragment: ImageTasksFragment): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.listState.value = TaskEvent.Dismiss()
    }
}
