package app.photos.upload.ui

import com.beltavia.select.photos.main.UploadPhotosFragment
import com.xiaomi.push.dg

class RefreshUploadableLambda(private val uploadFragment: UploadPhotosFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = uploadFragment.viewModel
        viewModel.restartJob = false
        // Parsed as (size ?: 0) < max, so null items count as 0; with 3 items and max 9 it is
        // true.
        viewModel.hasMoreState.value = viewModel.pageStateFlow.value.items?.size ?: 0 < viewModel.maxCountFlow.value.toInt()
        dg.r0(f.a.a.a.a.n0(viewModel), l.a.f2.p_2.b, null, RefreshUploadable(viewModel, null), 2, null)
    }
}
