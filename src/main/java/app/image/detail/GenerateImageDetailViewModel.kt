/*
 * Holds the state for a carousel of generated images and drives the upgrade of the selected image
 * to HD. showImageAt sets the selection, title and HD flag. requestHdRedownload either saves a
 * cached HD image, reports too few coins, asks for confirmation, or calls downloadHd directly.
 * downloadHd polls the repo, swaps the finished item into imageItems, republishes items and emits
 * SaveToAlbum, with downloadState tracking the work. Indexes from carouselState are applied to the
 * shared imageItems list, which is changed in place.
 */
package app.image.detail

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.grid.image.ImageDetailItem
import app.host.AppFeatures
import app.host.ServiceLocator
import app.ui.image.cache.ImageCache
import app.io.StringResources
import app.logging.debug.DebugLogger
import app.logging.event.LogEvent
import com.beltavia.core.storage.kv.KvStore
import app.ui.generatedimages.R
import app.ui.toast.ToastThrottle
import com.beltavia.generated.images.models.HDTaskDetail
import com.beltavia.generated.images.models.HDTaskStatus
import com.beltavia.generated.images.repo.GenerateImagesRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GenerateImageDetailViewModel(
    val taskId: Int,
    private val clickedImageId: String,
    val imageItems: MutableList<ImageDetailItem>,
) : ViewModel() {

    private val mutableCarouselState = MutableStateFlow(SelectState())
    val carouselState: StateFlow<SelectState> = mutableCarouselState
    private val mutableIsHd = MutableStateFlow(false)
    val isHd: StateFlow<Boolean> = mutableIsHd
    private val mutableTitle = MutableStateFlow("")
    val title: StateFlow<String> = mutableTitle
    val mutableItems = MutableStateFlow(ImageDetailContent(imageItems))
    val items: StateFlow<ImageDetailContent> = mutableItems

    val mutableDownloadState =
        MutableStateFlow<DownloadState>(DownloadState.Idle)
    val downloadState: StateFlow<DownloadState> = mutableDownloadState
    /**
     * Holds the latest one-off request for the screen, such as saving or a coin prompt, starting
     * at Idle.
     */
    val mutableEvents = MutableStateFlow<ImageDetailEvent>(ImageDetailEvent.Idle)
    val events: StateFlow<ImageDetailEvent> = mutableEvents
    /**
     * Swiping stays off until showImageAt runs for the first time.
     */
    val mutableSwipeEnabled = MutableStateFlow(false)
    val swipeEnabled: StateFlow<Boolean> = mutableSwipeEnabled

    val repo = GenerateImagesRepo()
    private val hdTaskService by lazy {
        ServiceLocator.resolve<AppFeatures>(AppFeatures::class.java)
    }
    /**
     * imageIds whose HD version was produced by downloadHd in this ViewModel.
     */
    val downloadedIds by lazy {
        mutableListOf<String>()
    }
    /**
     * This is a Lazy object rather than a delegate, so callers reach the list through its value.
     */
    val deletedIds = lazy {
        mutableListOf<String>()
    }

    fun showImageAt(index: Int) {
        // The index wraps around, so 7 with 5 items selects 2. imageItems must not be empty, since
        // the modulo divides by its size.
        val current = index % imageItems.size
        mutableSwipeEnabled.value = true
        mutableCarouselState.value = SelectState(current, imageItems.size)
        imageItems.getOrNull(current)?.let { item ->
            mutableTitle.value = item.styleName
            mutableIsHd.value = !item.hdImageId.isNullOrBlank()
        }
    }

    /**
     * User clicked to re-download in HD. However if it already has HD version, go through the
     * fast path to download the HD version.
     */
    fun requestHdRedownload() = viewModelScope.launch {
        LogEvent(null).send("/click/GeneratedImageDetail/hdDownloadBtn")
        val index = carouselState.value.selectedIndex % imageItems.size
        val item = imageItems.getOrNull(index) ?: return@launch
        val hdImageId = item.hdImageId
        if (!hdImageId.isNullOrBlank()) {
            // When no cached URL is found, nothing is emitted, and the function still returns
            // without starting an HD task.
            ImageCache.getCachedUrl(hdImageId, 0)?.let { cached ->
                mutableEvents.value = ImageDetailEvent.SaveToAlbum(cached)
            }
            DebugLogger().logWarning("GeneratedImageDetail/HDReDownload")
            return@launch
        }

        // Below a score of 10, no HD task is offered and CoinNotEnough is emitted instead. A confirm
        // result of false or null shows the current balance.
        if (hdTaskService.getScore() < 10) {
            mutableEvents.value = ImageDetailEvent.CoinNotEnough()
        } else if (KvStore.read(booleanPreferencesKey("user_disabled_hd_confirm_alert")) == true) {
            downloadHd()
        } else {
            mutableEvents.value = ImageDetailEvent.ConfirmCreateHd(hdTaskService.getScore())
        }
    }

    /**
     * Create HD task and poll the status repeatedly, at most ten times, until it succeeds.
     * This function just updates the current item with the HD version.
     */
    fun downloadHd() = viewModelScope.launch {
        val index = carouselState.value.selectedIndex % imageItems.size
        val item = imageItems.getOrNull(index) ?: return@launch
        // An item without an imageId cannot be sent to the repo, so no HD work starts.
        val taskImageId = item.imageId ?: return@launch

        // Downloading marks a download in progress. Idle is the resting value before and after.
        mutableDownloadState.value = DownloadState.Downloading
        try {
            // Returns true once the HD image is ready; only the first attempt creates the task.
            suspend fun handleResp(detail: HDTaskDetail, firstAttempt: Boolean): Boolean {
                DebugLogger().apply { putExtra("message", detail.status.toString()) }
                    .logWarning("GeneratedImageDetail/DownloadHD/Detail")
                when (HDTaskStatus.fromStatus(detail.status)) {
                    HDTaskStatus.COMPLETED -> {
                        // A COMPLETED answer missing the id or the URL counts as not ready, so
                        // polling goes on.
                        if (detail.hdImageId.isNullOrBlank() || detail.hdImageUrl.isNullOrBlank()) return false
                        hdTaskService.refresh()
                        ImageCache.put(detail.hdImageId, detail.hdImageUrl, 0)
                        // The index was fixed before polling began. The replacement keeps the old
                        // imageId and styleName and adds the HD id.
                        val old = imageItems[index]
                        imageItems[index] =
                            ImageDetailItem(old.imageId, detail.hdImageId, old.styleName)
                        mutableItems.value = ImageDetailContent(imageItems)
                        // Refreshes the title and isHd, which becomes true now that hdImageId
                        // is set.
                        showImageAt(index)
                        downloadedIds.add(taskImageId)
                        mutableEvents.value = ImageDetailEvent.SaveToAlbum(detail.hdImageUrl)
                        return true
                    }

                    HDTaskStatus.FAILED -> {
                        hdTaskService.refresh()
                        // The score is read after refresh. When it is below 10, this resets
                        // downloadState and emits CoinNotEnough, but handleResp still returns
                        // false.
                        if (hdTaskService.getScore() < 10) {
                            mutableDownloadState.value = DownloadState.Idle
                            mutableEvents.value = ImageDetailEvent.CoinNotEnough()
                        } else if (firstAttempt) {
                            repo.createHDTask(taskId, taskImageId)
                        }
                    }

                    else -> {}
                }
                return false
            }

            // Only this first check passes firstAttempt as true, so a FAILED status here, with
            // enough score, calls createHDTask. Later polls never create a task.
            handleResp(repo.fetchHDTaskDetail(taskId, taskImageId), true)
            // Up to ten more polls run 3000 ms apart. On success the launch returns early and
            // skips the reset below, so downloadState stays Downloading until showDownloadResult
            // sets it back to Idle.
            for (i in 0..9) {
                val detail = repo.fetchHDTaskDetail(taskId, taskImageId)
                if (handleResp(detail, false)) {
                    return@launch
                }
                delay(3000)
            }
        } catch (e: TutorApiException) {
            DebugLogger().apply { putExtra("message", e.message) }
                .logWarning("GeneratedImageDetail/DownloadHD/Failed")
        }
        // Reached after ten polls without a usable COMPLETED answer, or after a TutorApiException.
        // Other exception types are not caught here.
        mutableDownloadState.value = DownloadState.Idle
        ToastThrottle.showToast(StringResources.getString(R.string.iht_image_detail_create_hd_download_failed))
    }

    /**
     * Ends the download started by downloadHd and shows the saved or failed toast, chosen by
     * succeeded.
     */
    fun showDownloadResult(succeeded: Boolean) {
        mutableDownloadState.value = DownloadState.Idle
        ToastThrottle.showToast(
            if (succeeded) StringResources.getString(R.string.iht_image_detail_create_hd_downloaded)
            else StringResources.getString(R.string.iht_image_detail_create_hd_download_failed)
        )
    }

    /**
     * coroutineScope makes the caller suspend until DeleteImageCoroutine, which is given this
     * ViewModel, the imageId and the position, has finished.
     */
    suspend fun deleteImage(imageId: String, position: Int) = coroutineScope {
        with(DeleteImageCoroutine(this@GenerateImageDetailViewModel, imageId, position)) { invokeSuspend() }
    }
}
