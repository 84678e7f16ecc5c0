package com.beltavia.select.photos.main

import android.graphics.drawable.Drawable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.CanvasUtils
import app.io.StringResources
import app.ui.select.photos.R
import app.ui.select.photos.databinding.UploadPhotosFragmentBinding
import coil.clear
import coil.load
import coil.target.ImageViewTarget
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.flow.StateFlow

/**
 * ***************************
 *
 * Desc:上传照片
 *
 * ***************************
 */
class UploadPhotosFragment : BaseFragment() {

    /**
     * Must be assigned before any collector starts, or reading it throws.
     */
    lateinit var binding: UploadPhotosFragmentBinding

    /**
     * 收集照片列表
     */
    private suspend fun ObserveWhileStarted(
        fragment: BaseFragment,
        flow: StateFlow<List<String>>
    ) {
        // Collection runs only while the fragment is at least STARTED. It is cancelled on stop and
        // restarted on start, and StateFlow replays its latest value, so the list is redrawn after
        // each restart.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectFlowBody(flow)
        }
    }
    private suspend fun CollectFlowBody(flow: StateFlow<List<String>>) {
        flow.collect { photos ->
            binding.uploadPhotosEp.setPhotos(photos)
        }
    }

    /**
     * 观察并更新添加按钮和按钮视图的可点击状态
     */
    private suspend fun ObserveAddEnabledWhileStarted(
        fragment: BaseFragment,
        flow: StateFlow<Boolean>
    ) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectAddEnabledFlow(flow)
        }
    }

    private suspend fun CollectAddEnabledFlow(flow: StateFlow<Boolean>) {
        // The add button and btnView always share one enabled flag.
        flow.collect { enabled ->
            binding.uploadPhotosEp.setAddBtnEnabled(enabled)
            binding.btnView.isEnabled = enabled
        }
    }

    /**
     * 接收锚点状态的Flow
     */
    private suspend fun ObserveAnchorWhileStarted(
        fragment: BaseFragment,
        flow: StateFlow<String>
    ) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectAnchorFlow(flow)
        }
    }
    private suspend fun CollectAnchorFlow(flow: StateFlow<String>) {
        flow.collect { anchorUri ->
            handleAnchorState(anchorUri)
        }
    }

    private fun handleAnchorState(anchorUri: String) {
        // A blank URI means no anchor. The old image is cleared so a stale one cannot show, and
        // the views stay invisible, keeping their layout space.
        if (anchorUri.isBlank()) {
            binding.anchorPhotoView.clear()
            binding.anchorPhotoViews.isInvisible = true
        } else {
            binding.anchorPhotoView.load(anchorUri) {
                CanvasUtils.G1(this, anchorUri, 0, 2)
                // 图片加载成功后再显示锚点相关视图
                target(object : ImageViewTarget(binding.anchorPhotoView) {
                    override fun onSuccess(result: Drawable) {
                        // The superclass call sets the drawable first. The views are shown only on
                        // success, so a failed load leaves them as they were.
                        super.onSuccess(result)
                        binding.anchorPhotoViews.isVisible = true
                    }
                })
            }
        }
    }

    private suspend fun ObserveLoadStateWhileStarted(
        fragment: BaseFragment,
        flow: StateFlow<IhtLoadState>
    ) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectLoadStateFlow(flow)
        }
    }

    private suspend fun CollectLoadStateFlow(flow: StateFlow<IhtLoadState>) {
        // Any state other than SHOW_CONTENT empties the title and shows the background view.
        flow.collect { loadState ->
            binding.titleBar.setTitle(
                if (loadState != IhtLoadState.SHOW_CONTENT) {
                    ""
                } else {
                    StringResources.getString(R.string.iht_upload_photos_title)
                }
            )
            binding.loadStateBgView.isVisible = loadState != IhtLoadState.SHOW_CONTENT
            binding.stateView.updateState(loadState)
        }
    }

}
