package app.photos.upload.ui

import android.app.Activity
import com.beltavia.select.photos.main.UploadPhotosFragment
import app.face.detect.UploadStatus

class ClearSelectionResultHandler(private val uploadFragment: UploadPhotosFragment) : g.a.o.b<g.a.o.a> {
    override fun a(result: g.a.o.a) {
        if (result.a_3 == Activity.RESULT_OK) {
            // Only on RESULT_OK: returns the result, then clears shared UploadStatus items.
            uploadFragment.setResultAndFinish(Activity.RESULT_OK, result.b)
            UploadStatus.instance.items().clear()
        }
    }
}
