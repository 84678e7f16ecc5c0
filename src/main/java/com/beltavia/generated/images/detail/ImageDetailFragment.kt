/*
 * Reads the image list, task id and clicked id from its arguments into a
 * GenerateImageDetailViewModel and pages through the images with a ViewPager2. Data runs both
 * ways: clicks and page selections go to the view model, and onViewCreated collects its flows into
 * the title, indicator, HD mark, swipe lock, loading dialog and adapter, while one-off events
 * reach onEvent, which turns them into permission requests, sharing, dialogs or page jumps.
 * finishActivity reads the view model's id lists, so the view model has to be built before any
 * finish.
 */
package com.beltavia.generated.images.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.context.AppContext
import app.grid.image.ImageDetailItem
import app.image.detail.CoinAddedListener
import app.image.detail.ConfirmHdDownloadAction
import app.image.detail.CreateHdConfirmDialog
import app.image.detail.DeleteClickListener
import app.image.detail.DeleteImageAction
import app.image.detail.DownloadState
import app.image.detail.GenerateImageDetailViewModel
import app.image.detail.ImageAdapter
import app.image.detail.ImageDetailEvent
import app.image.detail.NoPermissionAction
import app.image.detail.OpenCoinPaymentAction
import app.image.detail.SaveImageAction
import app.image.detail.ScaleChangeAction
import app.image.detail.ShareClickListener
import app.io.StringResources
import app.modules.permission.util.PermissionUtil
import app.share.ImageSharer
import app.ui.generatedimages.LayoutIds
import app.ui.generatedimages.StringIds
import app.ui.generatedimages.ViewIds
import app.util.DisplayUtils
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import com.beltavia.image.MimeType
import com.beltavia.permission.PermissionHelper
import com.beltavia.permission.PermissionResult
import image.loader.core.BitmapHelper
import kotlinx.coroutines.launch

/**
 * One generated image at a time in an endless carousel, from the list screen's detail_items: HD
 * download (saved to the album), share and delete. The deleted and HD-downloaded ids go back as the
 * result.
 */
class ImageDetailFragment : BaseFragment() {

    /**
     * Built in onCreate from the arguments; finishActivity reads it, so it must exist before any
     * finish.
     */
    lateinit var viewModel: GenerateImageDetailViewModel

    /**
     * Registered as a property so registration happens while the fragment is created, before it
     * starts, as the Activity Result API requires; CoinAddedListener receives the returned result.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CoinAddedListener(this)
    )

    /**
     * Created on first use in onViewCreated.
     */
    private val adapter by lazy { ImageAdapter(ScaleChangeAction(this)) }

    private lateinit var permissionHelper: PermissionHelper

    private lateinit var imagesContainer: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val items = (args.getSerializable("detail_items") as? Array<ImageDetailItem>).orEmpty()
        // A missing task id reads as 0 and a missing clicked id as an empty string.
        viewModel = GenerateImageDetailViewModel(
            args.getInt("generated_images_task_id"),
            args.getString("clicked_image_id").orEmpty(),
            items.toMutableList()
        )
        permissionHelper = PermissionHelper(this)
        // Nothing to show: finish at once, after the view model exists so the result can be built.
        if (items.isEmpty()) finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.iht_generated_image_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val styleNameView = view.findViewById<TextView>(ViewIds.styleNameView)
        val indicatorView = view.findViewById<TextView>(ViewIds.indicatorView)
        val hdView = view.findViewById<View>(ViewIds.hdView)
        // The status-bar spacer's height, as on the list screen: none on an UNKNOWN OS type, else the platform's
        view.findViewById<View>(ViewIds.statusBarPaddingView).layoutParams.height =
            if (DeviceUtils.getOSType() == DeviceUtils.OSType.UNKNOWN) 0
            else AppContext.get().resources.getIdentifier("status_bar_height", "dimen", "android")
                .let { if (it > 0) DisplayUtils.getStatusBarHeight(it) else 72 }
        // The title bar's back goes through finishActivity, so the result is set.
        view.findViewById<TitleBar>(ViewIds.titleBar).setLeftClickListener { finishActivity() }
        view.findViewById<View>(ViewIds.downloadBtn).setOnClickListener { viewModel.requestHdRedownload() }
        view.findViewById<View>(ViewIds.deleteBtn).setOnClickListener(DeleteClickListener(this))
        view.findViewById<View>(ViewIds.shareBtn).setOnClickListener(ShareClickListener(this))

        imagesContainer = view.findViewById(ViewIds.imagesContainer)
        imagesContainer.adapter = adapter
        imagesContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Reports the raw pager position, which can be far beyond the item count.
            override fun onPageSelected(position: Int) {
                viewModel.showImageAt(position)
            }
        })
        val items = viewModel.imageItems
        if (items.isNotEmpty()) {
            val clicked = items.indexOfFirst { it.imageId == requireArguments().getString("clicked_image_id") }
            // Starts far past zero so the user can swipe backwards; the start is a multiple of the
            // count plus the clicked index, e.g. 5 items with the third clicked gives page 5002,
            // and 5002 mod 5 is 2. An unknown clicked id gives -1, which is raised to 0.
            imagesContainer.setCurrentItem(items.size * 1000 + clicked.coerceAtLeast(0), false)
        }

        // Each collector runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and never touches stale views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect {
                // The adapter's list is replaced in place and fully redrawn on each emission.
                adapter.getImages().apply {
                    clear()
                    addAll(it.items)
                }
                adapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.title.collect { styleNameView.text = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.carouselState.collect {
                // The indicator is one-based: selectedIndex 0 of 4 shows as 1 and 4.
                indicatorView.text = AppContext.get().getString(
                    StringIds.iht_generated_image_indicator, it.selectedIndex + 1, it.totalCount
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isHd.collect { hdView.visibility = if (it) View.VISIBLE else View.GONE }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The pager takes swipes only while the view model allows them.
            viewModel.swipeEnabled.collect { imagesContainer.isUserInputEnabled = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloadState.collect {
                // Any state but Downloading dismisses the loading dialog.
                if (it == DownloadState.Downloading) showLoading() else dismissLoading()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { onEvent(it) }
        }
    }

    /**
     * Turns one view-model event into one UI action; PageChanged jumps without animation.
     */
    private fun onEvent(event: ImageDetailEvent) {
        when (event) {
            is ImageDetailEvent.SaveToAlbum -> permissionHelper.request(PermissionUtil.writeExternalStorage) {
                // The save runs only with the write permission granted; a refusal runs
                // NoPermissionAction.
                if (it == PermissionResult.Granted) SaveImageAction(this, event.imageUrl).invoke()
                else NoPermissionAction(this).invoke()
            }

            is ImageDetailEvent.ShareImage -> lifecycleScope.launch {
                // Runs in the fragment's scope, not the view's; a bitmap that fails to load ends
                // the share silently.
                val bitmap = BitmapHelper.loadBitmap(requireContext(), event.imageUrl) ?: return@launch
                ImageSharer.shareImage(requireContext(), bitmap, MimeType.JPEG, null, null)
            }

            is ImageDetailEvent.CoinNotEnough -> showDialog(
                title = StringResources.getString(StringIds.iht_image_detail_coin_not_enough_title),
                confirmText = StringResources.getString(StringIds.iht_image_detail_coin_not_enough_confirm_btn),
                confirmAction = OpenCoinPaymentAction(this),
                cancelText = StringResources.getString(StringIds.iht_image_detail_coin_not_enough_cancel_btn),
            )

            is ImageDetailEvent.ConfirmCreateHd -> CreateHdConfirmDialog(
                requireActivity(),
                onClickConfirmCreateHD = ConfirmHdDownloadAction(this)
            ).apply { coinCount = event.balance }.show()

            is ImageDetailEvent.ConfirmDelete -> showDialog(
                title = StringResources.getString(StringIds.iht_image_detail_delete_confirm_title),
                confirmText = StringResources.getString(StringIds.iht_image_detail_delete_confirm_btn),
                confirmAction = DeleteImageAction(this, event),
                cancelText = StringResources.getString(StringIds.iht_image_detail_delete_cancel_btn),
            )

            is ImageDetailEvent.PageChanged -> imagesContainer.setCurrentItem(event.position, false)
            is ImageDetailEvent.Finish -> finishActivity()
            // Idle asks for nothing.
            ImageDetailEvent.Idle -> {}
        }
    }

    override fun finishActivity() {
        // The result is set before finishing so the caller receives the ids.
        activity?.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("deleted_image_ids", viewModel.deletedIds.value.toTypedArray())
            putExtra("hd_downloaded_hd_image_ids", viewModel.downloadedIds.toTypedArray())
        })
        super.finishActivity()
    }
}
