/*
 * Leaves anchor-modifying mode, recomputes whether more photos may be added, and then runs
 * CancelModifyingAnchor on the main dispatcher.
 */
package app.photos.upload.ui

import com.beltavia.select.photos.main.UploadPhotosFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefreshUploadableLambda(private val uploadFragment: UploadPhotosFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = uploadFragment.viewModel
        viewModel.isModifyingAnchor = false
        // The elvis operator binds before <, so null items count as 0; for example, 3 items with a
        // max of 9 gives true.
        viewModel.hasMoreState.value = viewModel.detectResultState.value.items?.size ?: 0 < viewModel.maxCountState.value
        viewModel.viewModelScope.launch(Dispatchers.Main) { CancelModifyingAnchor(viewModel)() }
    }
}
