/*
 * On click, reports the profile-avatar click path through a LogEvent, then sets a Retry event on
 * the fragment view model's list state.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.TaskEvent
import app.logging.event.LogEvent
import com.beltavia.home.tasks.ImageTasksFragment

class AvatarClickListener(private val fragment: ImageTasksFragment): View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            LogEvent(null).report("/click/Homepage/Profile/Avatar")
            viewModel.listState.value = TaskEvent.Retry()
        }
    }
}
