/*
 * On click, reports the profile-entry-button click path, then sets an OpenUrl event carrying a
 * fixed profile URL on the fragment view model's list state.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.TaskEvent
import app.logging.event.LogEvent
import com.beltavia.home.tasks.ImageTasksFragment

class ProfileEntryClickListener(private val fragment: ImageTasksFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            LogEvent(null).report("/click/Homepage/ProfileEntryBtn")
            viewModel.listState.value = TaskEvent.OpenUrl("iht://profile")
        }
    }
}
