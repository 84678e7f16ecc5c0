/*
 * When invoked, runs ModifyAnchorConfirm for the fragment's view model on the main dispatcher
 * inside viewModelScope, so it is cancelled when that view model is cleared.
 */
package app.photos.upload.ui

import com.beltavia.select.photos.main.UploadPhotosFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadUploadedPhotosLambda(private val uploadFragment: UploadPhotosFragment) : () -> Unit{
    override fun invoke() {
        val viewModel = uploadFragment.viewModel
        // The launched Job is not kept, unlike in SelectedImagesResultHandler.
        viewModel.viewModelScope.launch(Dispatchers.Main) { ModifyAnchorConfirm(viewModel)() }
    }
}
