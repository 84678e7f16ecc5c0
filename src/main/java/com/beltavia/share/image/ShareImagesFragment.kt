/*
 * Shows a share popup for a list of image URIs, with an image grid, a QR code and share, save and
 * cancel buttons, behind a loading spinner until all is ready. onCreate reads the URIs from the
 * arguments and starts fetching shareText. createContentView inflates and binds the layout and
 * starts TextLoader.loadText, and onViewCreated renders the images. The text load and every image
 * load both end in showContentIfLoaded, so whichever finishes last reveals the content and starts
 * the slide-in. binding is assigned in createContentView, so every method that reads it needs that
 * call to have run first.
 */
package com.beltavia.share.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.transition.CanvasUtils
import app.context.AppContext
import app.logging.event.LogEvent
import app.share.ShareLayoutIds
import app.share.ShareViewIds
import app.share.TextLoader
import app.share.views.ShareViewBinding
import app.util.DisplayUtils
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BottomPopupFragment
import com.beltavia.permission.PermissionHelper
import kotlinx.coroutines.launch
import share.image.gallery.BackClickListener
import share.image.gallery.ImagesReadyAction
import share.image.gallery.SaveAlbumClickListener
import share.image.gallery.ShareButtonListener

class ShareImagesFragment : BottomPopupFragment() {
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Lets code outside the instance trigger the capture on a given fragment.
         */
        fun captureContentBitmap(fragment: ShareImagesFragment) = fragment.captureContentBitmap()
    }

    /**
     * Holds the URIs whose image finished loading, each counted once; its size is compared with
     * imageUris.size to decide readiness.
     */
    private val loadedUris by lazy { mutableListOf<String>() }

    private var imageUris: Array<String>? = null
    private lateinit var binding: ShareViewBinding


    private val placeholderDrawable: Drawable = ColorDrawable(Color.parseColor("#E6070707"))

    lateinit var permissionHelper: PermissionHelper
    var shareText: String? = null
    private var qrCodeContent: String? = null
    /**
     * Holds the cached capture of contentContainer; once it is set, captureContentBitmap reuses it
     * instead of drawing again.
     */
    var contentBitmap: Bitmap? = null

    fun showContentIfLoaded() {
        // Needs both the QR text and every image. Example: with 4 URIs and 3 loaded this returns
        // early, and a null qrCodeContent keeps the spinner showing.
        if (qrCodeContent == null || loadedUris.size < (imageUris?.size ?: 0)) {
            return
        }
        binding.loadingView.visibility = View.GONE
        binding.contentViewGroup.visibility = View.VISIBLE
        startSlideIn(ImagesReadyAction(this))
    }

    fun captureContentBitmap() {
        var bmp = contentBitmap
        binding.contentContainer.let {
            // Bitmap.createBitmap rejects a zero width or height, so the container must already be
            // laid out; the copy is drawn only on the first call.
            bmp = bmp ?: Bitmap
                .createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                .also { bitmap -> it.draw(Canvas(bitmap)) }
        }
        contentBitmap = bmp
    }

    override fun getBlurDrawable(): Drawable {
        return placeholderDrawable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUris = arguments?.getStringArray("share_image_uris")
        // With no URIs there is nothing to share, so the hosting activity is closed and the rest
        // of setup is skipped, leaving permissionHelper unassigned.
        if (imageUris.isNullOrEmpty()) {
            finishActivity()
            return
        }
        permissionHelper = PermissionHelper(this)
        lifecycleScope.launch {
            // shareText stays null while the fetch runs and whenever no provider is set.
            shareText = TextLoader.provider?.fetchDefaultText()?.also {
                CanvasUtils.hasPermission(requireContext(), it)
            }
        }

    }

    override fun createContentView(contentViewStub: ViewStub): View {
        contentViewStub.setLayoutResource(ShareLayoutIds.iht_share_images_fragment)
        val contentView = contentViewStub.inflate()
        // missingId tracks the view currently being looked up, so the exception below names the
        // first ID not found; any null lookup exits the block with null, which the elvis operator
        // turns into that exception.
        var missingId = ShareViewIds.cancelBtn
        binding = run bind@{
            val cancelBtn = contentView.findViewById<TextView>(missingId) ?: return@bind null
            missingId = ShareViewIds.contentContainer
            val contentContainer = contentView.findViewById<ConstraintLayout>(missingId) ?: return@bind null
            missingId = ShareViewIds.contentViewGroup
            val contentViewGroup = contentView.findViewById<Group>(missingId) ?: return@bind null
            missingId = ShareViewIds.descPrefixView
            val descPrefixView = contentView.findViewById<TextView>(missingId) ?: return@bind null
            missingId = ShareViewIds.descView
            val descView = contentView.findViewById<TextView>(missingId) ?: return@bind null
            missingId = ShareViewIds.imagesContainer
            val imagesContainer = contentView.findViewById<ShareImageContainer>(missingId) ?: return@bind null
            missingId = ShareViewIds.loadingView
            val loadingView = contentView.findViewById<ProgressBar>(missingId) ?: return@bind null
            missingId = ShareViewIds.logoView
            val logoView = contentView.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = ShareViewIds.outerContainer
            val outerContainer = contentView.findViewById<CardView>(missingId) ?: return@bind null
            missingId = ShareViewIds.qrCodeView
            val qrCodeView = contentView.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = ShareViewIds.rewardDescView
            val rewardDescView = contentView.findViewById<TextView>(missingId) ?: return@bind null
            missingId = ShareViewIds.saveAlbumBtn
            val saveAlbumBtn = contentView.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = ShareViewIds.shareBottomBgView
            val shareBottomBgView = contentView.findViewById<View>(missingId) ?: return@bind null
            missingId = ShareViewIds.shareBtn
            val shareBtn = contentView.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = ShareViewIds.statusBarPaddingView
            val statusBarPaddingView = contentView.findViewById<View>(missingId) ?: return@bind null
            ShareViewBinding(
                contentView as ConstraintLayout,
                cancelBtn,
                contentContainer,
                contentViewGroup,
                descPrefixView,
                descView,
                imagesContainer,
                loadingView,
                logoView,
                outerContainer,
                qrCodeView,
                rewardDescView,
                saveAlbumBtn,
                shareBottomBgView,
                shareBtn,
                statusBarPaddingView
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
        contentView.updateLayoutParams {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        lifecycleScope.launch {
            // The lifecycle scope cancels this with the fragment, and completion runs the
            // readiness check so the text can be the last piece to arrive.
            qrCodeContent = TextLoader.loadText(binding)
            showContentIfLoaded()
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarPaddingView.updateLayoutParams {
            // Known OS types reserve the system status bar height, falling back to 72 px when the
            // dimen resource is not found (identifier 0), while an UNKNOWN OS gets no padding.
            this.height = if (DeviceUtils.getOSType() != DeviceUtils.OSType.UNKNOWN) {
                val identifier = AppContext.get().resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) DisplayUtils.dimensionPixelSize(identifier) else 72
            } else {
                0
            }
        }
        // INVISIBLE, unlike GONE, keeps the group's views taking part in layout while the spinner
        // shows.
        binding.contentViewGroup.visibility = View.INVISIBLE
        binding.loadingView.visibility = View.VISIBLE
        binding.imagesContainer.renderImages(imageUris) {
            // A URI already recorded is not added again, so repeated success callbacks do not
            // inflate the count.
            if (!loadedUris.contains(it)) {
                loadedUris.add(it)
            }
            showContentIfLoaded()
        }
        binding.shareBtn.setOnClickListener(ShareButtonListener(this))
        binding.saveAlbumBtn.setOnClickListener(SaveAlbumClickListener(this))
        binding.cancelBtn.setOnClickListener(BackClickListener(this))
        LogEvent(null).send("/event/ShareDialog/Display")
    }

    override fun shouldSkipTranslation(): Boolean {
        return true
    }

    override fun isBlurBackground(): Boolean {
        return false
    }
}
