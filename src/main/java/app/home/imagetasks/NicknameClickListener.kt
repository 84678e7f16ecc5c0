/*
 * On click, reports the profile-nickname click path through a LogEvent, then sets a Cancel event
 * on the fragment view model's list state.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.TaskEvent
import app.logging.event.LogEvent
import com.beltavia.home.tasks.ImageTasksFragment

class NicknameClickListener(private val fragment: ImageTasksFragment): View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            LogEvent(null).report("/click/Homepage/Profile/Nickname")
            viewModel.listState.value = TaskEvent.Cancel()
        }
    }
}
