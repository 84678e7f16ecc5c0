package app.home.imagetasks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.app.CollectionUtils
import com.beltavia.home.tasks.ImageTasksFragment
import com.xiaomi.push.dg

class ResultRefreshListener(private val fragment: ImageTasksFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(res: ActivityResult) {
        with(fragment) {
            // Only an OK result refreshes. A cancelled or failed activity leaves the list as it
            // was.
            if (res.resultCode == Activity.RESULT_OK) {
                dg.r0(CollectionUtils.scopeOf(viewModel), null, null, ResultRefreshBlock(viewModel, null), 3, null)
            }
        }
    }
}
