package app.home.imagetasks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.app.CollectionUtils
import com.beltavia.home.tasks.ImageTasksFragment
import com.xiaomi.push.dg

class RefreshListener(private val fragment: ImageTasksFragment): ActivityResultCallback<ActivityResult> {
    /**
     * The refresh runs whatever the result code is, so it also runs when the launched activity was
     * cancelled.
     */
    override fun onActivityResult(res: ActivityResult) {
        with(fragment) {
            dg.r0(CollectionUtils.scopeOf(viewModel), null, null, RefreshBlock(viewModel, null), 3, null)
        }
    }
}
