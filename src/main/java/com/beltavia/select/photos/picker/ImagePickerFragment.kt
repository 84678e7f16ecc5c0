/*
 * Lists the device's images grouped by bucket once the read permission is granted, and keeps the
 * user's picks in selected. onViewCreated wires the two lists and the buttons, then load queries
 * MediaStore off the main thread, rebuilds folders with an all-images folder first, and shows that
 * folder; the content trigger reloads the same way. Taps go through toggle, which checks
 * blockedReason and the count limits, and every change redraws the grid and the continue button.
 */
package com.beltavia.select.photos.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.face.detect.UploadStatus
import app.face.detect.UploadStatus.StatusRegistry.statusOf
import app.io.StringResources
import app.media.image.ImageItem
import app.ui.photos.cards.PhotoCardBinding
import app.ui.photos.cards.PhotoItemBinding
import app.velvorix.LayoutIds
import app.velvorix.StringIds
import app.velvorix.ViewIds
import coil.load
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks between min_select_photo_count and max_select_photo_count of the device's images (MediaStore),
 * by folder. Images listed in selected_images (uris) were picked before and can't be picked again, nor can
 * images that failed the face check. Returns RESULT_OK with the picked ImageItems under selected_images.
 */
class ImagePickerFragment : BaseFragment() {

    private class Folder(val name: String, val images: List<ImageItem>)

    /**
     * Both counts fall back to 1 when absent, which makes the page a single pick.
     */
    private val minCount by lazy { arguments?.getInt("min_select_photo_count", 1) ?: 1 }
    private val maxCount by lazy { arguments?.getInt("max_select_photo_count", 1) ?: 1 }
    /**
     * Uri strings, compared with each image's getUri().toString(); empty when the argument is
     * missing.
     */
    private val selectedBefore by lazy { arguments?.getStringArray("selected_images")?.toSet().orEmpty() }

    /**
     * READ_MEDIA_IMAGES from API 33 on, READ_EXTERNAL_STORAGE before it.
     */
    private val permission =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Registered as a field so it exists before the fragment is created; a refusal shows the
     * settings hint instead of the grid.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) load() else showNoPermission()
    }

    private var folders: List<Folder> = emptyList()
    private var shown: List<ImageItem> = emptyList()
    /**
     * Insertion order is kept, so the result lists images in the order they were picked.
     */
    private val selected = LinkedHashSet<ImageItem>()
    private lateinit var root: View

    private fun <T : View> view(id: Int): T = root.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View =
        inflater.inflate(LayoutIds.iht_image_picker_fragment, container, false).also { root = it }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view<RecyclerView>(ViewIds.imagesListView).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = imagesAdapter
        }
        view<RecyclerView>(ViewIds.foldersListView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = foldersAdapter
        }
        view<View>(ViewIds.folderEntryView).setOnClickListener { showFolders(true) }
        view<View>(ViewIds.backToAlbumsBtn).setOnClickListener { showFolders(true) }
        view<View>(ViewIds.cancelBtn).setOnClickListener { setResultAndFinish(Activity.RESULT_CANCELED) }
        // Returns the picks as an array under the same selected_images key the arguments use for
        // uri strings.
        view<View>(ViewIds.continueBtn).setOnClickListener {
            setResultAndFinish(Activity.RESULT_OK, Intent().putExtra("selected_images", selected.toTypedArray()))
        }
        view<View>(ViewIds.goSettingView).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
        }
        // The trigger observes the view's lifecycle and its callback reruns load, which rebuilds
        // the folders and returns to the all folder.
        viewLifecycleOwner.lifecycle.addObserver(ContentObserverTrigger(requireContext().contentResolver) { load() })
        updateContinue()
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) load()
        else permissionLauncher.launch(permission)
    }

    private fun showNoPermission() {
        view<View>(ViewIds.noPermissionView).isVisible = true
        view<View>(ViewIds.goSettingView).isVisible = true
        view<View>(ViewIds.imagesListView).isVisible = false
    }

    /**
     * Runs on view creation when already granted, on a granted request and on each trigger
     * callback; each run replaces folders and shown.
     */
    private fun load() {
        view<View>(ViewIds.progressBar).isVisible = true
        val resolver = requireContext().contentResolver
        viewLifecycleOwner.lifecycleScope.launch {
            // The query runs on the IO dispatcher; the rest resumes on the main thread of the
            // view's scope and is cancelled with the view.
            val byFolder = withContext(Dispatchers.IO) { query(resolver) }
            val all = byFolder.flatMap { it.second }
            // The all folder comes first, then one per bucket in the order the newest-first query
            // met them: images from buckets B, A, B give all, B, A.
            folders = listOf(Folder(StringResources.getString(StringIds.iht_all_folder_name), all)) +
                byFolder.map { Folder(it.first, it.second) }
            view<View>(ViewIds.progressBar).isVisible = false
            view<View>(ViewIds.noPermissionView).isVisible = false
            view<View>(ViewIds.goSettingView).isVisible = false
            view<View>(ViewIds.emptyView).isVisible = all.isEmpty()
            // Drops picks the new query no longer returns, as judged by ImageItem's equality.
            selected.retainAll(all.toSet())
            // folders is never empty thanks to the all folder, so first() can't throw.
            showFolder(folders.first())
        }
    }

    private fun query(resolver: android.content.ContentResolver): List<Pair<String, List<ImageItem>>> {
        val columns = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        val folders = LinkedHashMap<String, MutableList<ImageItem>>()
        // A null cursor leaves the map empty, which shows the empty view.
        resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { c ->
            while (c.moveToNext()) {
                // Column indexes follow the columns array: 0 id, 1 name, 2 path, 3 width, 4
                // height; null strings become empty.
                val item = ImageItem(c.getLong(0), c.getString(1) ?: "", c.getString(2) ?: "", c.getInt(3), c.getInt(4))
                // Images with no bucket name share one folder named with an empty string.
                folders.getOrPut(c.getString(5) ?: "") { mutableListOf() } += item
            }
        }
        return folders.map { it.key to it.value }
    }

    private fun showFolders(show: Boolean) {
        view<View>(ViewIds.foldersListView).isVisible = show
        // The back button needs a real bucket beside the all folder: with no images folders has
        // one entry and it stays hidden.
        view<View>(ViewIds.backToAlbumsBtn).isVisible = !show && folders.size > 1
        view<View>(ViewIds.imagesListView).isVisible = !show
    }

    private fun showFolder(folder: Folder) {
        view<TextView>(ViewIds.folderEntryView).text = folder.name
        shown = folder.images
        // Both adapters are redrawn: the grid for the new images, the folder list for the reloaded
        // folders.
        imagesAdapter.notifyDataSetChanged()
        foldersAdapter.notifyDataSetChanged()
        showFolders(false)
    }

    private fun updateContinue() {
        view<TextView>(ViewIds.continueBtn).apply {
            // Enabled from minCount picks on; the format receives the count and the maximum, e.g.
            // 2 and 5.
            isEnabled = selected.size >= minCount
            text = StringResources.getString(StringIds.iht_image_picker_continue_btn) + " " +
                getString(StringIds.iht_select_progress_format, selected.size, maxCount)
        }
    }

    /** Why an image can't be picked, or null when it can. */
    private fun blockedReason(item: ImageItem): String? = when {
        // A previously picked uri blocks first; otherwise a Failed face status blocks with its
        // errMsg, and any other status leaves the image pickable.
        item.getUri().toString() in selectedBefore -> StringResources.getString(StringIds.iht_upload_photos_selected_before)
        else -> (item.statusOf() as? UploadStatus.Failed)?.errMsg
    }

    private fun toggle(item: ImageItem) {
        // Blocked images ignore taps; their overlay already shows the reason.
        if (blockedReason(item) != null) return
        when {
            // With maxCount 1 a tap on another image replaces the pick: {A} then B gives {B}. With
            // a larger maximum a new image is added only below it, so at 3 of 3 a fourth tap
            // changes nothing.
            !selected.remove(item) && maxCount == 1 -> { selected.clear(); selected += item }
            item !in selected && selected.size < maxCount -> selected += item
        }
        imagesAdapter.notifyDataSetChanged()
        updateContinue()
    }

    private class Holder<B>(val binding: B, view: View) : RecyclerView.ViewHolder(view)

    /**
     * Created at construction, before onViewCreated sets it on the grid; it reads shown and
     * selected on every bind.
     */
    private val imagesAdapter = object : RecyclerView.Adapter<Holder<PhotoItemBinding>>() {
        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { Holder(it, it.root) }

        override fun onBindViewHolder(holder: Holder<PhotoItemBinding>, position: Int) {
            val item = shown[position]
            val reason = blockedReason(item)
            holder.binding.apply {
                image.load(item.getUri())
                image.contentDescription = StringResources.getString(StringIds.iht_content_desc_image)
                alphaView.isVisible = reason != null
                filterMsgView.isVisible = reason != null
                filterMsgView.text = reason
                selectedIconView.isVisible = item in selected
                root.setOnClickListener { toggle(item) }
            }
        }
    }

    private val foldersAdapter = object : RecyclerView.Adapter<Holder<PhotoCardBinding>>() {
        override fun getItemCount() = folders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { Holder(it, it.root) }

        override fun onBindViewHolder(holder: Holder<PhotoCardBinding>, position: Int) {
            val folder = folders[position]
            holder.binding.apply {
                // The cover is the folder's first image, its newest under the query's order.
                folder.images.firstOrNull()?.let { imageView.load(it.getUri()) }
                imageView.contentDescription = StringResources.getString(StringIds.iht_content_desc_folder)
                titleView.text = folder.name
                subtitleView.text = folder.images.size.toString()
                // Picking a folder fills the grid with its images and closes the folder list.
                root.setOnClickListener { showFolder(folder) }
            }
        }
    }
}
