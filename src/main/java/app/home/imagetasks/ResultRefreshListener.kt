/*
 * Activity-result callback that reloads stats through StatsLoader only when the launched activity
 * returned RESULT_OK.
 */
package app.home.imagetasks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.beltavia.home.tasks.ImageTasksFragment
import kotlinx.coroutines.launch

class ResultRefreshListener(private val fragment: ImageTasksFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(res: ActivityResult) {
        with(fragment) {
            // Canceled or any other result codes do nothing, and the list keeps its current stats.
            if (res.resultCode == Activity.RESULT_OK) {
                viewModel.viewModelScope.launch { StatsLoader(viewModel).load() }
            }
        }
    }
}
