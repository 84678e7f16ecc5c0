/*
 * On RESULT_OK, hands the returned intent to the fragment's setResultAndFinish with RESULT_OK and
 * then empties the shared UploadStatus item list; other results change nothing.
 */
package app.photos.upload.ui

import android.app.Activity
import com.beltavia.select.photos.main.UploadPhotosFragment
import app.face.detect.UploadStatus

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ClearSelectionResultHandler(private val uploadFragment: UploadPhotosFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            uploadFragment.setResultAndFinish(Activity.RESULT_OK, result.data)
            UploadStatus.instance.items().clear()
        }
    }
}
