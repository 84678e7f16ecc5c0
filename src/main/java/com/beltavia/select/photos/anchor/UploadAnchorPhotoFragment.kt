/*
 * Shows a bottom popup where the user takes or picks an anchor photo, watches its detection
 * status, and gets the upload outcome returned to the host activity. The camera and gallery
 * buttons call click listeners built with this fragment, and the result launchers pass their
 * callbacks the same fragment. The view model exposes three flows: upload results, detection state
 * and a button-enable flag. The fragment renders each flow onto the view binding. A successful
 * upload sets an OK result carrying the task id and image value and finishes; display, failure and
 * success are each logged with the caller's "keyfrom" argument.
 */
package com.beltavia.select.photos.anchor

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewStub
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.CanvasUtils
import coil.load
import com.beltavia.fragment.BottomPopupFragment
import app.io.StringResources
import app.logging.event.LogEvent
import app.velvorix.PhotoInfoHolder
import app.core.select.anchor.R
import app.ui.photos.cards.IhtUploadAnchorPhotoContentBinding
import photos.upload.anchor.AnchorPhotoState
import photos.upload.anchor.GalleryClickListener
import photos.upload.anchor.PickImagesResultCallback
import photos.upload.anchor.TakePhotoResultCallback
import photos.upload.anchor.TakePictureClickListener
import photos.upload.anchor.UploadImageAction
import photos.upload.anchor.UploadPhotosViewModel
import photos.upload.anchor.UploadResult
import app.util.DisplayUtils.displayMetrics
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UploadAnchorPhotoFragment : BottomPopupFragment() {

    override fun getBlurDrawable(): Drawable? {
        return scrimDrawable
    }

    /**
     * Uses #AARRGGBB form: alpha E6 (230 of 255) gives a nearly opaque dark scrim behind the
     * popup.
     */
    private val scrimDrawable = ColorDrawable(Color.parseColor("#E6070707"))

    companion object {
    }

    override fun createContentView(contentViewStub: ViewStub): View {
        // The layout must be set before inflate(). The binding is assigned only here, so reading
        // it before this runs throws UninitializedPropertyAccessException.
        contentViewStub.setLayoutResource(R.layout.iht_upload_anchor_photo_content)
        val contentView = contentViewStub.inflate()
        binding = IhtUploadAnchorPhotoContentBinding.bind(contentView)
        return contentView
    }

    /**
     * Created as a plain field rather than through a ViewModelProvider, so each fragment instance
     * gets a new view model.
     */
    val viewModel = UploadPhotosViewModel()

    /**
     * Both launchers are registered in field initializers, which meets the AndroidX rule that
     * registration happens before the fragment is created.
     */
    val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture(), TakePhotoResultCallback(this))

    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickImagesResultCallback(this))

    /**
     * Read on first use; it is null when there are no arguments or the key is absent.
     */
    private val keyFrom: String? by lazy { arguments?.getString("keyfrom") }

    lateinit var binding: IhtUploadAnchorPhotoContentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the fragment's own scope without repeatOnLifecycle, so upload results keep being
        // collected until the fragment is destroyed, even while it is stopped.
        lifecycleScope.launch {
            viewModel.uiStateFlow.collect { state ->
                when (state) {
                    UploadResult.Idle -> {}
                    UploadResult.Uploading -> {
                        showLoading(StringResources.getString(R.string.iht_upload_anchor_photo_uploading))
                    }

                    is UploadResult.Retry -> {
                        dismissLoading()
                        // The loading indicator is dismissed first. The dialog's cancel button
                        // then runs UploadImageAction with this Retry state.
                        showDialog(
                            title = StringResources.getString(R.string.iht_upload_anchor_photo_upload_failed),
                            cancelText = StringResources.getString(R.string.iht_upload_anchor_photo_upload_retry),
                            cancelAction = UploadImageAction(this@UploadAnchorPhotoFragment, state),
                            cancelable = true
                        )
                    }

                    is UploadResult.Failure -> {
                        // A failure is only logged here, with the reason sent as "status".
                        trackEvent(
                            "/event/AnchorUploadDialog/Failed",
                            isTakePhoto = state.byTakePicture,
                            bizResult = state.reason
                        )
                    }

                    is UploadResult.Success -> {
                        trackEvent(
                            "/event/AnchorUploadDialog/Success",
                            isTakePhoto = state.byTakePicture
                        )
                        // The imageId value is returned under the "anchor_image_url" key.
                        setResultAndFinish(
                            Activity.RESULT_OK,
                            Intent().apply {
                                putExtra("pre_task_id", state.preTaskId)
                                putExtra("anchor_image_url", state.imageId)
                            })
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled on stop, so
            // the binding is touched only while the view exists.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.detectStateFlow.collect {
                    binding.apply {
                        // In Initial, the demo group is shown and the detecting group is
                        // INVISIBLE, so it keeps its layout space. Every other state reverses
                        // this.
                        demoViews.isVisible = it is AnchorPhotoState.Initial
                        detectingViews.isInvisible = it is AnchorPhotoState.Initial
                        when (it) {
                            AnchorPhotoState.Initial -> {
                                // Falls back to the default string when photoInfo or its hint is
                                // null.
                                demoDescView.text =
                                    PhotoInfoHolder.photoInfo?.hint ?: StringResources.getString(R.string.iht_upload_anchor_photo_demo_title)
                            }
                            is AnchorPhotoState.ImageSelected -> {
                                detectingDescView.text = StringResources.getString(R.string.iht_upload_anchor_photo_detecting)
                                photoView.load(it.imagePath)
                            }
                            AnchorPhotoState.DetectFailed -> {
                                detectingDescView.text = StringResources.getString(R.string.iht_upload_anchor_photo_invalid)
                            }
                            AnchorPhotoState.DetectPassed -> {
                                detectingDescView.text = StringResources.getString(R.string.iht_upload_anchor_photo_valid)
                            }
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingStateFlow.collect {
                    binding.apply {
                        // True enables both buttons and false disables them, so no photo action
                        // can start while the flag is false.
                        takePictureBtn.isEnabled = it
                        galleryBtn.isEnabled = it
                    }
                }
            }
        }
        binding.apply {
            demoPhotoView1.setImageResource(PhotoInfoHolder.photoInfo?.demoImage1Id ?: R.drawable.iht_anchor_demo_image1)
            demoPhotoView2.setImageResource(PhotoInfoHolder.photoInfo?.demoImage2Id ?: R.drawable.iht_anchor_demo_image2)
            listOf(
                photoView, demoPhotoView1, demoPhotoView2
            ).forEach {
                // An 8 dp radius converted to pixels: at density 2.75 it becomes 22 px on every
                // corner.
                val radius = displayMetrics().density * 8.0f
                it.shapeAppearanceModel = it.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(radius)
                    .build()
            }
            // Clicks within 1000 ms of the last handled one are ignored
            val takePictureView: View = takePictureBtn
            val takePictureListener = TakePictureClickListener(this@UploadAnchorPhotoFragment)
            // Each button keeps its own timestamp in a captured local, so a camera click never
            // blocks the gallery button. Starting at 0 lets the first click through unless the
            // device booted less than a second ago.
            var lastTakePictureClick = 0L
            takePictureView.setOnClickListener {
                // Example: a click at 5000 ms is handled; a click at 5600 ms gives 600 < 1000 and
                // is ignored without moving the timestamp; a click at 6100 ms gives 1100 and is
                // handled.
                if (SystemClock.elapsedRealtime() - lastTakePictureClick < 1000L) {
                    return@setOnClickListener
                }
                lastTakePictureClick = SystemClock.elapsedRealtime()
                takePictureListener.onClick(takePictureView)
            }
            val galleryView: View = galleryBtn
            val galleryListener = GalleryClickListener(this@UploadAnchorPhotoFragment)
            var lastGalleryClick = 0L
            galleryView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastGalleryClick < 1000L) {
                    return@setOnClickListener
                }
                lastGalleryClick = SystemClock.elapsedRealtime()
                galleryListener.onClick(galleryView)
            }
            // A 30 dp corner radius in pixels, truncated by toInt(): at density 2.75 it is 82 px.
            CanvasUtils.clipRoundRect(galleryBtn, (30 * displayMetrics().density).toInt())
        }
        // Logged once per view creation, after all listeners are installed.
        trackEvent("/event/AnchorUploadDialog/Display")
    }

    /**
     * Builds a fresh LogEvent on each call. "from" is always put, even when keyFrom is null, while
     * "keyfrom" and "status" are added only when their arguments are non-null.
     */
    fun trackEvent(event: String, isTakePhoto: Boolean? = null, bizResult: String? = null) {
        val logEvent = LogEvent(null).apply {
            putExtra("from", keyFrom)
            if (isTakePhoto != null) {
                // This local shadows the keyFrom property inside the block: "keyfrom" here records
                // the photo source, while "from" above carries the argument.
                val keyFrom = if (isTakePhoto) "takePicture" else "gallery"
                putExtra("keyfrom", keyFrom)
            }
            if (bizResult != null) {
                putExtra("status", bizResult)
            }
        }
        logEvent.send(event)
    }

    /**
     * Returns true for every back press. What the base class does with that value decides whether
     * the popup closes.
     */
    override fun handleBackPress(): Boolean {
        return true
    }
}
