package app.photos.upload.ui

import android.app.Activity
import com.beltavia.select.photos.main.UploadPhotosFragment
import com.xiaomi.push.dg

class AnchorImageResultHandler(private val uploadFragment: UploadPhotosFragment) : g.a.o.b<g.a.o.a> {
    override fun a(result: g.a.o.a) {
        if (result.a_3 == Activity.RESULT_OK) {
            val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
            // Missing extras fall back to task id 0 and an empty anchor id, and LoadTextValue is
            // still passed on.
            val taskId = result.b?.getLongExtra("pre_task_id", 0L) ?: 0L
            val anchorImageId = result.b?.getStringExtra("anchor_image_url") ?: ""
            dg.r0(f.a.a.a.a.n0(viewModel), null, null, LoadTextValue(viewModel, taskId, anchorImageId, null), 3, null)
        }
    }
}
