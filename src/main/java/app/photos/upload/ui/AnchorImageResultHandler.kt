/*
 * Handles the result of the anchor-image screen. On RESULT_OK it passes the returned task id and
 * anchor image value to LoadTextValue inside the view model's scope; other result codes are
 * ignored.
 */
package app.photos.upload.ui

import android.app.Activity
import com.beltavia.select.photos.main.UploadPhotosFragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AnchorImageResultHandler(private val uploadFragment: UploadPhotosFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
            // If the data or extras are missing, these fall back to 0 and an empty string.
            val taskId = result.data?.getLongExtra("pre_task_id", 0L) ?: 0L
            val anchorImageId = result.data?.getStringExtra("anchor_image_url") ?: ""
            viewModel.viewModelScope.launch { LoadTextValue(viewModel, taskId, anchorImageId)() }
        }
    }
}
