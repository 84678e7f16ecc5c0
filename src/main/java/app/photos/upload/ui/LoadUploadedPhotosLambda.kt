package app.photos.upload.ui

import com.beltavia.select.photos.main.UploadPhotosFragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadUploadedPhotosLambda(private val uploadFragment: UploadPhotosFragment) : () -> Unit{
    override fun invoke() {
        val viewModel = uploadFragment.viewModel
        // The value returned from dg.r0 is not kept, unlike in SelectedImagesResultHandler.
        viewModel.viewModelScope.launch(Dispatchers.Main) { ModifyAnchorConfirm(viewModel)() }
    }
}
