/*
 * Turns a tap on the upload button into a view-model request to open the photo picker, after
 * logging the tap; the clicked view is never read.
 */
package app.photos.upload.ui

import android.view.View
import com.beltavia.select.photos.main.UploadPhotosFragment
import app.logging.event.LogEvent

class UploadButtonClickListener(private val uploadFragment: UploadPhotosFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Sends the click event, then opens the picker.
        LogEvent(null).send("/click/PhotosUpload/UploadBtn")
        val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
        viewModel.openPicker()
    }
}
