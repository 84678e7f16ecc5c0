/*
 * Photo upload screen. onCreate builds a PhotosUploadViewModel from the fragment arguments. On
 * first creation only, it then loads live info and either retries image loading or seeds the
 * detect items. onViewCreated wires the click handlers and launches collectors in the view
 * lifecycle scope, several of them restarting on each STARTED cycle, that push the view model's
 * StateFlows into the binding. The view model must be set in onCreate and the binding in
 * onCreateView before any collector runs.
 */
package com.beltavia.select.photos.main

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.CanvasUtils
import app.io.StringResources
import app.ui.select.photos.R
import app.ui.photos.cards.UploadPhotosFragmentBinding
import coil.clear
import coil.load
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.flow.StateFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.photos.upload.ui.AnchorImageResultHandler
import app.photos.upload.ui.ClearSelectionResultHandler
import app.photos.upload.ui.LoadLiveInfo
import app.photos.upload.ui.PhotosUploadViewModel
import app.photos.upload.ui.RetryLoadImages
import app.photos.upload.ui.SelectedImagesResultHandler
import app.photos.upload.ui.UploadButtonClickListener
import com.beltavia.select.photos.main.model.VelvoRixItem
import kotlinx.coroutines.launch

/**
 * ***************************
 *
 * Desc:上传照片
 *
 * ***************************
 */
class UploadPhotosFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UploadPhotosFragmentBinding

    /**
     * 观察并更新添加按钮和按钮视图的可点击状态
     */
    private suspend fun ObserveAddEnabledWhileStarted(
        fragment: BaseFragment,
        flow: StateFlow<Boolean>
    ) {
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // relaunches it on return, so the views are not updated while stopped.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectAddEnabledFlow(flow)
        }
    }

    private suspend fun CollectAddEnabledFlow(flow: StateFlow<Boolean>) {
        flow.collect { enabled ->
            binding.uploadPhotosView.setAddBtnEnabled(enabled)
            // The add button and the bottom button follow one flag, so false disables both.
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
        // Blank means empty or whitespace-only; isInvisible hides the anchor views but keeps their
        // layout space.
        if (anchorUri.isBlank()) {
            binding.anchorPhotoView.clear()
            binding.anchorPhotoViews.isInvisible = true
        } else {
            binding.anchorPhotoView.load(anchorUri) {
                CanvasUtils.setImageData(this, anchorUri, 0, 2)
                // 图片加载成功后再显示锚点相关视图
                target(AnchorPhotoTarget(this@UploadPhotosFragment, binding.anchorPhotoView))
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
        // Any state other than SHOW_CONTENT gives an empty title and shows the background overlay;
        // SHOW_CONTENT restores the title string and hides the overlay.
        flow.collect { loadState ->
            binding.titleBar.setTitle(
                if (loadState != IhtLoadState.SHOW_CONTENT) {
                    ""
                } else {
                    StringResources.getString(R.string.iht_upload_photos_title)
                }
            )
            binding.loadStateBgView.isVisible = loadState != IhtLoadState.SHOW_CONTENT
            // The state view receives every state, including SHOW_CONTENT.
            binding.stateView.updateState(loadState)
        }
    }

    /**
     * Assigned in onCreate, before onViewCreated reads it.
     */
    lateinit var viewModel: PhotosUploadViewModel

    /**
     * These are property initializers, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    val chooseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AnchorImageResultHandler(this))
    val pickImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectedImagesResultHandler(this))
    val recordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ClearSelectionResultHandler(this))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = arguments
        // A custom factory is needed because the view model takes constructor arguments; on
        // recreation, ViewModelProvider returns the existing instance for this owner instead of
        // calling create.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // With no arguments the defaults are task id 0, load-failed false and an empty array;
            // elements of the serialized array that are not VelvoRixItem are dropped.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PhotosUploadViewModel(
                args?.getLong("pre_task_id") ?: 0L,
                args?.getBoolean("detect_info_load_failed") ?: false,
                (args?.getSerializable("uploaded_image_items") as? Array<*>)?.filterIsInstance<VelvoRixItem>()?.toTypedArray() ?: emptyArray()
            ) as T
        })[PhotosUploadViewModel::class.java]
        // A null bundle means no saved state, so a configuration change does not repeat this
        // loading.
        if (bundle == null) lifecycleScope.launch {
            LoadLiveInfo(viewModel)()
            // If the failed flag is set, loading is retried; otherwise the task id and a list copy
            // of the items go to setDetectItems before handleDetectState(false).
            if (viewModel.loadFailed) {
                RetryLoadImages(viewModel)()
            } else {
                viewModel.setDetectItems(viewModel.taskId, viewModel.items.toList())
                viewModel.handleDetectState(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = UploadPhotosFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val fragment = this
        binding.uploadPhotosView.onClickAddPhoto = { viewModel.openPicker() }
        binding.btnView.setOnClickListener(UploadButtonClickListener(this))
        // This uses the fragment's scope, not the view's, so a retry keeps running if the view is
        // destroyed.
        binding.stateView.setRetryListener { lifecycleScope.launch { RetryLoadImages(viewModel)() } }
        // The view lifecycle scope cancels all of these coroutines when the view is destroyed, so
        // none of them touches a stale binding.
        viewLifecycleOwner.lifecycleScope.apply {
            launch { UploadDescLifecycleLambda(fragment, viewModel.maxCount, fragment)() }
            // Each restart subscribes again, and the StateFlow delivers its current list to the
            // new collector first.
            launch { repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.detectedItems.collect(PhotoListCollector(fragment)) } }
            launch { DetectResultLifecycleLambda(fragment, viewModel.detectState, fragment)() }
            launch { repeatOnLifecycle(Lifecycle.State.STARTED) { UploadEventsLambda(viewModel.pickerAction, fragment)() } }
            launch { ObserveViewEffectsWhileStarted(fragment, viewModel.viewEffectState) }
            launch { ObserveAddEnabledWhileStarted(fragment, viewModel.pickerHasMore) }
            launch { ObserveAnchorWhileStarted(fragment, viewModel.firstUrl) }
            launch { ObserveLoadStateWhileStarted(fragment, viewModel.loadState) }
        }
    }
}
