/*
 * On click, enters anchor-modifying mode, sets hasMoreState to false and posts a new Back picker
 * action, reversing the flags that RefreshUploadableLambda restores.
 */
package app.photos.upload.ui

import android.view.View
import com.beltavia.select.photos.main.UploadPhotosFragment
import com.beltavia.select.photos.event.PickerAction.Back as BackAction

class ResetUploadClickListener(private val uploadFragment: UploadPhotosFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
        viewModel.isModifyingAnchor = true
        viewModel.hasMoreState.value = false
        viewModel.pickerActionState.value = BackAction()
    }
}
