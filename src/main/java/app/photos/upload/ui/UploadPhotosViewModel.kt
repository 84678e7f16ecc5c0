/*
 * Manages the state of a photo detection and upload page: detection-bar state, picker commands,
 * the detected item list, the first photo's URL and a maximum count, all exposed as StateFlows.
 * setDetectItems must run before handleDetectState, because it fills the item list that
 * handleDetectState turns into PhotoItems before choosing between restarting detection, showing
 * progress and emitting a preview. Per-task results are merged into the detected list by
 * handleDetectingItem or removed by removeTask, and both publish through onDetectResult. The first
 * photo is kept apart from detectItems, so some totals compare against maxCount and others against
 * maxCount + 1. filterAndUploadImages keeps images with a detected face, uploads them and returns
 * the new image ids.
 */
package app.photos.upload.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.CacheDirProvider
import app.logging.debug.DebugLogger
import app.ui.toast.ToastThrottle
import app.media.image.ImageItem
import app.host.AppFeatures
import app.host.ServiceLocator
import app.environment.AppEnvironment
import image.loader.core.upload.ImageUploader
import app.face.detect.FaceChecker
import app.face.detect.UploadStore
import com.beltavia.select.photos.event.DetectState
import com.beltavia.select.photos.event.ItemsState
import com.beltavia.select.photos.event.PhotoItem
import com.beltavia.select.photos.event.PickerAction
import com.beltavia.select.photos.event.ViewEffect
import app.logging.AppLogger
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.select.photos.main.model.VelvoRixItem
import com.beltavia.select.photos.main.model.VelvoRixStatus
import com.beltavia.select.photos.main.repo.UploadPhotoRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * 图片检测与状态管理 ViewModel
 */
class UploadPhotosViewModel(
    preTaskId: Long,
    val loadFailed: Boolean,
    val items: Array<VelvoRixItem>
) : ViewModel() {

    /**
     * Starts as preTaskId, is replaced by setDetectItems only when that call gets a positive id
     * and items, and can be read or written through taskId.
     */
    private var detectTaskId: Long = preTaskId

    /**
     * Only setDetectItems adds to this list and nothing shown clears it, so a second
     * setDetectItems call appends to the items from the first.
     */
    private var detectItems: MutableList<VelvoRixItem> = mutableListOf()
    private val _loadState = MutableStateFlow(IhtLoadState.SHOW_CONTENT)
    /**
     * Exposes the mutable flow itself rather than a read-only StateFlow, so holders of loadState
     * can also write it.
     */
    val loadState = _loadState

    // 检测条：用于页面检测框的状态展示
    private val _detectState = MutableStateFlow<DetectState>(DetectState.Idle)
    val detectState: StateFlow<DetectState> = _detectState

    // Picker 行为：由 VM 决定是选图/关闭，下层只执行并回调结果
    private val _pickerAction = MutableStateFlow<PickerAction>(PickerAction.Reset)
    val pickerAction: StateFlow<PickerAction> = _pickerAction
    
    // Picker 是否还可以继续添加图片
    private val _pickerHasMore = MutableStateFlow(true)
    val pickerHasMore: StateFlow<Boolean> = _pickerHasMore
    // 检测结果（可直接在检测框展示）
    private val _detectedItems = MutableStateFlow<ItemsState>(ItemsState(null))
    val detectedItems: StateFlow<ItemsState> = _detectedItems

    // 记录第一张数据 ID
    private var _firstPhotoId: String? = null
    /**
     * Filled by a coroutine that setDetectItems launches, so it can still be empty just after that
     * call returns.
     */
    private val _firstUrl = MutableStateFlow("")
    val firstUrl: StateFlow<String> = _firstUrl

    // 最大参考图检测数量
    private val _maxCount = MutableStateFlow(9)
    /**
     * Defaults to 9. checkAllSucceed, showLaunchPage and openPicker use maxCount + 1 because they
     * also count the first photo, while handleDetectState and updatePageState count only the items
     * after it.
     */
    val maxCount: StateFlow<Int> = _maxCount

    // 视图状态
    private val _viewEffect = MutableStateFlow<ViewEffect>(ViewEffect.HideLoading)
    val viewEffect: StateFlow<ViewEffect> = _viewEffect

    // 存储处理的任务列表
    private val jobList = mutableListOf<Job>()

    // 公共接口访问
    val jobs: MutableList<Job> get() = jobList

    /**
     * Resolved on first use, which in this class is the first showLaunchPage call.
     */
    private val features: AppFeatures by lazy {
        ServiceLocator.resolve(AppFeatures::class.java)
    }

    val repo: UploadPhotoRepo by lazy { UploadPhotoRepo() }
    /**
     * getDetectTasks hands out this same instance, so tasks added through it are the ones
     * removeTask later removes and checks for emptiness.
     */
    private val detectTasks = mutableListOf<DetectTask>()

    fun getDetectTasks(): MutableList<DetectTask> = detectTasks

    var pendingJob: Job? = null

    // 正在修改锚点时，不再自动发送已选图片
    var isModifyingAnchor = false

    /**
     * checkAllSucceed writes this before calling launchAllSucceed, which reads it after its delay.
     * The imageIds property also reads and writes it.
     */
    private var lastSelectedIds: Array<String>? = null

    /**
     * 启动图片检测/加载
     */
    fun setDetectItems(taskId: Long, detectItems: List<VelvoRixItem>?) {
        // Needs both a positive task id and a non-empty list. For example, taskId 0 or an empty
        // list skips this branch, and the picker opens in "normal" mode.
        if (taskId > 0L && !detectItems.isNullOrEmpty()) {
            this.detectTaskId = taskId
            detectItems.forEachIndexed { index, item ->
                if (index == 0) {
                    // The item at index 0 becomes the first photo: its id fills slot 0 of the
                    // preview selection and it never goes into detectItems, whatever its status.
                    _firstPhotoId = item.imageId
                    viewModelScope.launch {
                        val imageId = item.imageId
                        if (imageId == null) {
                            _firstUrl.value = item.url ?: ""
                            return@launch
                        }
                        // A value cached in UploadStore for the image id wins over item.url, and
                        // an empty string is the last fallback.
                        val cachedUrl = UploadStore.fetchValue(imageId)
                        _firstUrl.value = cachedUrl ?: item.url ?: ""
                    }
                } else if (!item.status.shouldIgnore) {
                    this.detectItems.add(item)
                }
            }
            // Returning here keeps a valid task from also opening the normal picker.
            return
        }
        // 没有有效的检测任务时，打开普通选图
        _pickerAction.value = PickerAction.Open("normal")
    }

    /**
     * 处理检测状态变化
     */
    fun handleDetectState(isRetry: Boolean): Job {
        // Returns the launched Job so the caller can wait for or cancel the whole evaluation.
        return viewModelScope.launch {
            val detectResults: MutableList<PhotoItem> = mutableListOf()
            detectItems.forEach {
                detectResults.add(buildDetectItem(it))
            }
            // Every stored item is published, pending ones included; buildDetectItem marks pending
            // items as still detecting.
            _detectedItems.value = ItemsState(detectResults)
            val successfulItems = detectItems.filter { it.status == VelvoRixStatus.SUCCESS }
            val successCount = successfulItems.size
            AppLogger.tag("UploadPhotos_ViewModel")
            AppLogger.logInfo("handleDetectState $detectTaskId ${detectResults.size} $successCount")

            // Compares against maxCount without the first photo. With maxCount 9, nine successes
            // go to showLaunchPage and eight stay on this page.
            if (successCount < _maxCount.value) {
                // Any PENDING item restarts the detection job even when some items have already
                // succeeded.
                val shouldDetect = detectItems.isNotEmpty() && detectItems.any {
                    it.status == VelvoRixStatus.PENDING
                }
                if (shouldDetect) {
                    _detectState.value = DetectState.Detecting
                    restartJob()
                } else if (successCount > 0) {
                    // For example, 4 successes with maxCount 9 give Progress(4, 5). With no
                    // successes and nothing pending, the detect state is left unchanged.
                    _detectState.value =
                        DetectState.Progress(successCount, _maxCount.value - successCount)
                }
                _loadState.value = IhtLoadState.SHOW_CONTENT
            } else {
                showLaunchPage(isRetry, successfulItems)
            }
        }
    }

    /**
     * 处理检测项
     */
    suspend fun handleDetectingItem(task: DetectTask, resultItems: List<VelvoRixItem>?): Boolean {
        if (task.imageIds.isEmpty()) {
            return false
        }

        // 检查是否还有未完成的检测
        val hasPendingItems = task.imageIds.any { imageId ->
            val matchedItem = resultItems?.firstOrNull { it.imageId == imageId }
            // An id counts as unfinished when resultItems has no entry for it or its status is not
            // finished. A null resultItems therefore makes every id unfinished, and the method
            // returns false.
            matchedItem == null || !matchedItem.status.finished
        }

        if (hasPendingItems) {
            return false
        }

        // Successes keep the order of task.imageIds. Failed and missing ids are dropped, so the
        // task's block can shrink.
        val successfulItems = task.imageIds.mapNotNull { imageId ->
            resultItems?.firstOrNull { it.imageId == imageId }
        }.filter { it.status == VelvoRixStatus.SUCCESS }.map { buildDetectItem(it) }

        // 替换列表中的旧数据
        val updatedList = _detectedItems.value.items?.toMutableList() ?: mutableListOf()
        // A task's block is found by the URL of its first entry and is taken to span task.count
        // entries from there.
        val index = updatedList.indexOfFirst { task.url == it.url }

        AppLogger.tag("UploadPhotos_ViewModel")
        AppLogger.logInfo("handleDetectingItem $task $index ${updatedList.size}")
        // When no entry matches, nothing is published and the caller gets false.
        if (index < 0) {
            return false
        }

        // 移除旧的结果项
        updatedList.removeAll(updatedList.subList(index, task.count + index))

        // 添加新的检测项（倒序添加，插入到原位置）
        for (i in successfulItems.indices.reversed()) {
            // Inserting from the end at the same index keeps the original order. For example,
            // successes A and B inserted at index 2 end up as A at 2 and B at 3.
            successfulItems.getOrNull(i)?.let { item ->
                item.isDetecting = false
                updatedList.add(index, item)
            }
        }

        AppLogger.tag("UploadPhotos_ViewModel")
        AppLogger.logInfo("handleDetectingItem finished $task $index ${updatedList.size}")
        DebugLogger().apply {
            putExtra("message", "succeedCount=${successfulItems.size} ${task.count} $index")
            logInfo("UploadPhotos/handleDetectingItems")
        }

        // 回调通知
        onDetectResult(updatedList)
        // True only after the merged list has been published.
        return true
    }

    /**
     * 检查是否所有项都成功。
     */
    suspend fun checkAllSucceed(detectItems: List<VelvoRixItem>?): Boolean {
        // A null list counts as not all succeeded and has no side effects.
        if (detectItems == null) {
            return false
        }
        val successItems = detectItems.filter { it.status == VelvoRixStatus.SUCCESS }
        AppLogger.tag("UploadPhotos_ViewModel")
        AppLogger.logInfo("checkIfAllSucceed ${successItems.size}")

        // Uses maxCount + 1 because the passed list also counts the first photo: 10 successes are
        // needed when maxCount is 9. The cache in UploadStore is cleared before the preview is
        // scheduled.
        if (successItems.size >= _maxCount.value + 1) {
            UploadStore.clearAll()
            DebugLogger()
                .logInfo("UploadPhotos/AllSucceed")
            // A missing image id becomes an empty string, so the array length still equals the
            // number of successes.
            lastSelectedIds = successItems.map { it.imageId ?: "" }.toTypedArray()
            launchAllSucceed()
            return true
        }
        return false
    }

    /**
     * 延迟发送已选图片，完成后从任务列表移除
     */
    fun launchAllSucceed(): Job {
        // Runs on Main, waits 1600 ms, then emits the preview unless isModifyingAnchor became true
        // during the wait.
        val job = viewModelScope.launch(Dispatchers.Main) {
            // If no ids were stored, the coroutine ends without a preview.
            val selectedIds = lastSelectedIds ?: return@launch
            delay(1600L)
            if (isModifyingAnchor) {
                DebugLogger().logInfo("UploadPhotos/AllSucceed/ModifyingAnchor")
                return@launch
            }
            _pickerAction.value = PickerAction.Preview(selectedIds)
            // The job removes itself from jobList only after emitting the preview.
            jobList.remove(coroutineContext[Job])
        }
        jobList.add(job)
        return job
    }

    /**
     * 设置通过检测项
     */
    private suspend fun showLaunchPage(isRetry: Boolean, successfulItems: List<VelvoRixItem>) {
        // Features are refreshed before the check. When blocked, the picker is told to close and
        // no preview is emitted.
        features.refresh()
        if (features.isBlocked()) {
            // 发射 Picker 关闭
            _pickerAction.value = PickerAction.Close()
            DebugLogger().apply {
                putExtra("message", if (isRetry) "retry" else "firstLoad")
                logInfo("UploadPhotos/LaunchHome")
            }
            return
        }

        _detectState.value = DetectState.Idle

        // The array always has maxCount + 1 slots. For example, with maxCount 9 and 7 successes:
        // slot 0 holds the first photo id, slots 1 to 7 hold the success ids and slots 8 and 9 are
        // empty strings.
        val requestedCount = _maxCount.value + 1
        val mutableSelection = Array(requestedCount) { index ->
            when (index) {
                0 -> _firstPhotoId ?: ""
                else -> successfulItems.getOrNull(index - 1)?.imageId ?: ""
            }
        }
        _pickerAction.value = PickerAction.Preview(mutableSelection)
        DebugLogger().apply {
            putExtra("message", if (isRetry) "retry" else "firstLoad")
            logInfo("UploadPhotos/LaunchStyle/WithoutAddPhoto")
        }
    }

    /**
     * 删除任务列表
     */
    suspend fun removeTask(task: DetectTask, pickerStartTime: Long) {
        // Keeps at least one second between picker start and removal. For example, a start 300 ms
        // ago means a 700 ms wait.
        val elapsed = System.currentTimeMillis() - pickerStartTime
        if (elapsed < 1000L) {
            delay(1000L - elapsed)
        }
        val updatedList = _detectedItems.value.items?.toMutableList() ?: mutableListOf()

        val startIndex = updatedList.indexOfFirst { task.url == it.url }
        // When the block's URL is not found, the task also stays in detectTasks.
        if (startIndex < 0) return

        AppLogger.tag("UploadPhotos_ViewModel")
        AppLogger.logInfo("removeAllItems $task $startIndex ${updatedList.size}")
        detectTasks.remove(task)
        updatedList.removeAll(updatedList.subList(startIndex, task.count + startIndex))

        DebugLogger().apply {
            putExtra("message", "${task.count} $startIndex")
            logInfo("UploadPhotos/RemoveInvalidItems")
        }

        // 更新 UI 状态
        onDetectResult(updatedList)
        // Once the last task is gone, the detection bar is recomputed from the remaining items.
        if (detectTasks.isEmpty()) {
            updatePageState()
        }
    }

    /**
     * 重启检测任务
     */
    private var flushJob: Job? = null
    fun restartJob() {
        // Cancels the previous run first, so at most one run started here stays active.
        flushJob?.cancel()
        flushJob?.let { jobList.remove(it) }
        flushJob = viewModelScope.launch(Dispatchers.Main) {
            // Builds a FilterDetectedImages with this ViewModel and invokes it with the launched
            // coroutine's scope.
            FilterDetectedImages(this@UploadPhotosViewModel)(this)
        }
    }

    /**
     * 打开选图，带上已有的图片
     */
    fun openPicker() {
        // More picking is disabled as soon as the picker is opened from here.
        _pickerHasMore.value = false
        val detected = _detectedItems.value.items
        val selection = if (detected != null) {
            // Slot 0 is the first photo's URL and the remaining slots are the detected items' URLs
            // in list order.
            Array(detected.size + 1) { index ->
                if (index == 0) {
                    firstUrl.value
                } else {
                    detected.getOrNull(index - 1)?.url ?: ""
                }
            }
        } else {
            arrayOf(firstUrl.value)
        }
        // For example, with maxCount 9 and 4 detected items, the selection has 5 entries and
        // remaining is 10 − 5 = 5.
        val remaining = _maxCount.value + 1 - selection.size
        _pickerAction.value = PickerAction.Pick(1, remaining, selection)
    }

    /**
     * 更新页面状态
     */
    fun updatePageState() {
        val detected = _detectedItems.value.items
        var successCount = 0
        if (!detected.isNullOrEmpty()) {
            // Every item that is not still detecting counts as a success here, regardless of how
            // it got into the list.
            successCount = detected.filter { !it.isDetecting }.size
        }
        // Reaching maxCount clears the bar; otherwise it shows the count done and the count still
        // missing.
        if (successCount >= _maxCount.value) {
            _detectState.value = DetectState.Idle
        } else {
            val remaining = _maxCount.value - successCount
            _detectState.value = DetectState.Progress(successCount, remaining)
        }
    }

    /**
     * Picker 已完成，更新检测结果状态
     */
    fun onDetectResult(items: List<PhotoItem>) {
        var readyCount = 0
        // readyCount is only logged.
        if (items.isNotEmpty()) readyCount = items.filter { !it.isDetecting }.size
        AppLogger.tag("UploadPhotos_ViewModel")
        AppLogger.logInfo("onGetDetectResult ${items.size} $readyCount")
        _detectedItems.value = ItemsState(items)
        // More images can be added while the list holds fewer than maxCount items. The list
        // excludes the first photo.
        _pickerHasMore.value = items.size < _maxCount.value
    }

    /**
     * 过滤人脸并执行上传与后处理。
     */
    suspend fun filterAndUploadImages(list: Array<ImageItem>): List<String> {
        // An image is kept only when its bitmap loads and a face is detected in it.
        val filteredItems = list.filter { imageItem ->
            val bitmap = FaceChecker.loadBitmap(imageItem, false)
            bitmap != null && FaceChecker.detectFace(imageItem, bitmap)
        }
        // With no face images, no auth items are requested.
        val authItems = if (filteredItems.isEmpty()) {
            null
        } else {
            // Only TutorApiException is caught here. It is logged, shown as a toast in in-house
            // builds and turned into null; other exceptions propagate.
            try {
                ImageUploader.getAuthItems(filteredItems.size)
            } catch (exception: TutorApiException) {
                DebugLogger().apply {
                    putExtra("message", exception.message)
                    logVerbose("UploadPhotos/GetAuthItems/Failed")
                }
                AppLogger.tag("UploadPhotos_ViewModel")
                AppLogger.logWarning("filterAndUploadImages getAuthItems Failed ${exception.message}")
                if (AppEnvironment.isInhouse) {
                    ToastThrottle.showToast("获取图片失败 ${exception.errorDetail()}")
                }
                null
            }
        }
        // An empty or missing auth list ends the call with an empty result.
        if (authItems.isNullOrEmpty()) {
            DebugLogger().apply {
                putExtra("message", "filteredCount=${filteredItems.size}")
                logWarning("UploadPhotos/GetAuthItems/Empty")
            }
            AppLogger.tag("UploadPhotos_ViewModel")
            AppLogger.logInfo("filterAndUploadImages no items need upload ${list.size}")
            return emptyList()
        }

        val resultItems = mutableListOf<String>()
        // Auth items are paired with filtered images by index; auth items without a matching image
        // are skipped.
        authItems.forEachIndexed { index, authItem ->
            val image = filteredItems.getOrNull(index) ?: return@forEachIndexed
            // Each upload gets its own temporary file named by index in the "photos" cache
            // directory.
            val tempPath = File(CacheDirProvider.getCacheDir("photos"), "${index}.png").absolutePath
            val assetKey = image.getUri().toString()
            val uploaded = FaceChecker.compressAndUpload(assetKey, tempPath, authItem)
            // Only successful uploads add an id, so the result can be shorter than the list of
            // face images. The image URI is saved in UploadStore under the new id.
            if (uploaded != null) {
                resultItems.add(uploaded.imageId)
                UploadStore.saveUri(uploaded.imageId, image.getUri().toString())
            } else {
                DebugLogger().apply {
                    putExtra("message", "index=$index")
                    logWarning("UploadPhotos/UploadFailed")
                }
                AppLogger.tag("UploadPhotos_ViewModel")
                AppLogger.logError("upload images Failed ${authItem.imageId}")
            }
        }
        // The temporary directory is deleted after the loop, whether or not the uploads succeeded.
        CacheDirProvider.deleteDir(CacheDirProvider.getCacheDir("photos"))
        return resultItems
    }

    /**
     * 创建检测结果条目
     */
    suspend fun buildDetectItem(detectItem: VelvoRixItem): PhotoItem {
        // A value cached for the image id wins over detectItem.url. The second argument is true
        // only when a non-blank cached value was found, and the third only for PENDING items.
        val cachedUrl = detectItem.imageId?.let { UploadStore.fetchValue(it) }
        val url = cachedUrl ?: detectItem.url ?: ""
        return PhotoItem(url, !cachedUrl.isNullOrBlank(), detectItem.status == VelvoRixStatus.PENDING)
    }


    /**
     * These aliases return the mutable flows themselves, so callers can write state through them.
     */
    val pageState get() = _detectState
    val detectResultState get() = _detectedItems
    val maxCountState get() = _maxCount
    val hasMoreState get() = _pickerHasMore
    val pickerActionState get() = _pickerAction
    val viewEffectState get() = _viewEffect
    val firstUrlState get() = _firstUrl

    /**
     * Reads and writes the same task id that setDetectItems sets.
     */
    var taskId: Long
        get() = detectTaskId
        set(value) { detectTaskId = value }

    /**
     * Reads and writes the ids that launchAllSucceed later sends as the preview.
     */
    var imageIds: Array<String>?
        get() = lastSelectedIds
        set(value) { lastSelectedIds = value }

}
