/*
 * Each click launches in the fragment's lifecycle scope; viewModel.start runs the training task
 * only when features are enabled, otherwise it marks a pending start and emits the login path.
 */
package app.modules.home.fresh

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.res.TaskHomeManager
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.home.fresh.FreshUserFragment
import kotlinx.coroutines.launch

class StartButtonClickListener(private val fragment: FreshUserFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.start {
                TaskHomeManager.runTrainingTask(fragment, ImageGenTaskType.IMAGE_GEN_FOR_TRAINING)
            }
        }
    }
}
