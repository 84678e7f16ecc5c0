/*
 * Takes the images returned by the picker and, if any were chosen, starts DetectImagesCoroutine on
 * the main dispatcher, recording its Job in viewModel.jobs. Whatever the result code, hasMoreState
 * is set to true afterwards.
 */
package app.photos.upload.ui

import android.app.Activity
import android.os.Build
import app.media.image.ImageItem
import com.beltavia.select.photos.main.UploadPhotosFragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectedImagesResultHandler(private val uploadFragment: UploadPhotosFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
        if (result.resultCode == Activity.RESULT_OK) {
            // API 33 and later use the typed getSerializableExtra; older versions fall back to the
            // untyped call with a safe cast, which yields null for a wrong type.
            val images: Array<ImageItem>? = if (Build.VERSION.SDK_INT >= 33) {
                result.data?.getSerializableExtra("selected_images", Array<ImageItem>::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getSerializableExtra("selected_images") as? Array<ImageItem>
            }
            if (!images.isNullOrEmpty()) {
                viewModel.jobs += viewModel.viewModelScope.launch(Dispatchers.Main) { DetectImagesCoroutine(viewModel, images).run(this) }
            }
        }
        viewModel.hasMoreState.value = true
    }
}
