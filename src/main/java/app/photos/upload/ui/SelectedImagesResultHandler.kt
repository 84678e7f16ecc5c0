package app.photos.upload.ui

import android.app.Activity
import android.os.Build
import app.media.image.ImageItem
import com.beltavia.select.photos.main.UploadPhotosFragment
import com.xiaomi.push.dg

class SelectedImagesResultHandler(private val uploadFragment: UploadPhotosFragment) : g.a.o.b<g.a.o.a> {
    override fun a(result: g.a.o.a) {
        val viewModel: PhotosUploadViewModel = uploadFragment.viewModel
        if (result.a_3 == Activity.RESULT_OK) {
            // API 33 has the typed overload; the older cast gives null when the extra is not an
            // ImageItem array.
            val images: Array<ImageItem>? = if (Build.VERSION.SDK_INT >= 33) {
                result.b?.getSerializableExtra("selected_images", Array<ImageItem>::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.b?.getSerializableExtra("selected_images") as? Array<ImageItem>
            }
            // Work starts only for a non-empty selection, and its result is kept in
            // viewModel.jobs.
            if (!images.isNullOrEmpty()) {
                viewModel.jobs += dg.r0(f.a.a.a.a.n0(viewModel), l.a.f2.p_2.b, null, UploadSelectedImages(viewModel, images, null), 2, null)
            }
        }
        // Set on every result, cancel included.
        viewModel.hasMoreState.value = true
    }
}
