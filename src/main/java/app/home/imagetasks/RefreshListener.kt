/*
 * Activity-result callback that runs StatsRefresher on the view model's coroutine scope for any
 * result code, so the work is cancelled when the view model is cleared.
 */
package app.home.imagetasks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.beltavia.home.tasks.ImageTasksFragment
import kotlinx.coroutines.launch

class RefreshListener(private val fragment: ImageTasksFragment): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(res: ActivityResult) {
        with(fragment) {
            viewModel.viewModelScope.launch { StatsRefresher(viewModel)() }
        }
    }
}
