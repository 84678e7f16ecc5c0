package app.photos.upload.ui

import com.beltavia.select.photos.main.UploadPhotosFragment
import com.xiaomi.push.dg

class LoadUploadedPhotosLambda(private val uploadFragment: UploadPhotosFragment) : () -> Unit{
    override fun invoke() {
        val viewModel = uploadFragment.viewModel
        // The value returned from dg.r0 is not kept, unlike in SelectedImagesResultHandler.
        dg.r0(f.a.a.a.a.n0(viewModel), l.a.f2.p_2.b, null, LoadUploadedPhotos(viewModel, null), 2, null)
    }
}
