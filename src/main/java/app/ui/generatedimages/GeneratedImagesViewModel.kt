/*
 * Holds the generated-images screen's state as StateFlows the fragment collects: title, load
 * state, grouped content, share-mode selection and grid actions. loadImages fetches task details
 * for taskId from the repository, caches each image URL in ImageCache under its image ID, and
 * publishes one group per style. Listeners and handlers write to the mutable flows and the
 * selected ID list directly. Each public StateFlow is the same object as its mutable counterpart,
 * typed read-only.
 */
package app.ui.generatedimages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.host.FragmentBridge
import app.host.ServiceLocator
import app.grid.image.GridAction
import app.grid.image.GridImageItem
import app.grid.image.GroupImageItem
import app.grid.image.GroupList
import app.grid.image.SelectionState
import app.ui.image.cache.ImageCache
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.generated.images.repo.GenerateImagesRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel handling loading, sharing, and selection state for generated image groups.
 */
class GeneratedImagesViewModel(
    val taskId: Int,
    initialCreatedTime: Long,
    initialImageCount: Int,
) : ViewModel() {
    // Actions for the fragment to handle
    val actionEvent = MutableStateFlow<GridAction>(GridAction.EmptyAction)
    /**
     * A StateFlow keeps only its latest value, so assigning an action equal to the current one
     * does not reach collectors as a new value.
     */
    val actionFlow: StateFlow<GridAction> = actionEvent

    var createdTime: Long = initialCreatedTime
    /**
     * DetailResultCallback lowers this locally on deletions, and non-refresh loads overwrite it
     * with the server count; it feeds formatTitle together with createdTime.
     */
    var imageCount: Int = initialImageCount

    val titleState = MutableStateFlow("")
    val titleFlow: StateFlow<String> = titleState

    val loadState = MutableStateFlow(IhtLoadState.LOADING)
    val loadStateFlow: StateFlow<IhtLoadState> = loadState

    val contentState = MutableStateFlow(GroupList())
    val contentFlow: StateFlow<GroupList> = contentState

    val selectionState = MutableStateFlow(SelectionState())
    val selectionFlow: StateFlow<SelectionState> = selectionState

    /**
     * Mutated in place by the selection and share handlers; getSelectedIds hands out this same
     * list, not a copy.
     */
    private val selectedImageIds: MutableList<String> by lazy { mutableListOf<String>() }

    private val repo by lazy { GenerateImagesRepo() }
    val genUtils by lazy { ServiceLocator.resolve(FragmentBridge::class.java) }

    /**
     * Access to the currently selected image IDs.
     */
    fun getSelectedIds(): MutableList<String> = selectedImageIds

    /**
     * Loads all images for the current [taskId] and populates UI flows.
     */
    fun loadImages(isRefresh: Boolean): Job {
        return viewModelScope.launch {
            // A refresh shows LOADING; a background reload keeps the current state so content
            // already shown is not replaced by a spinner.
            loadState.value = if (isRefresh) IhtLoadState.LOADING else loadStateFlow.value
            try {
                val boData = repo.fetchTaskDetails(taskId)
                // no styles
                if (boData.styleDetailList.isNullOrEmpty()) {
                    // Returns before any content is built, so contentState keeps whatever groups
                    // it held before.
                    loadState.value = IhtLoadState.EMPTY
                    return@launch
                }
                // sync imageCount
                if (!isRefresh && boData.imageCount > 0) {
                    imageCount = boData.imageCount
                    titleState.value = genUtils.formatTitle(createdTime, imageCount)
                }
                // build UI
                val groups = mutableListOf<GroupImageItem>()
                // Styles with no images are dropped here; inside a group, images missing an ID or
                // URL are skipped, so a group can still end up empty.
                val styles = boData.styleDetailList.filterNot { it.images.isNullOrEmpty() }
                for (styleGroup in styles) {
                    val styleName = styleGroup.style?.styleName.orEmpty()
                    val imageItems = mutableListOf<GridImageItem>()
                    for (image in styleGroup.images.orEmpty()) {
                        val imgId = image.imageId ?: continue
                        val imgUrl = image.imageUrl ?: continue
                        imageItems.add(GridImageItem(imgId, image.hdImageId))
                        // The URL is stored under the image ID with 0 as the second argument, the
                        // same pair ShareClickListener uses to read it back.
                        ImageCache.put(imgId, imgUrl, 0)

                        // The HD URL is cached only when both the HD ID and HD URL are non-blank,
                        // while the GridImageItem above keeps hdImageId either way.
                        image.hdImageId?.takeIf { it.isNotBlank() }?.let { hdId ->
                            image.hdImageUrl?.takeIf { it.isNotBlank() }?.let { hdUrl ->
                                ImageCache.put(hdId, hdUrl, 0)
                            }
                        }
                    }
                    groups.add(GroupImageItem(styleName, imageItems))
                }
                loadState.value = IhtLoadState.SHOW_CONTENT
                contentState.value = GroupList(groups)
            } catch (e: TutorApiException) {
                // Only TutorApiException is caught; a failed refresh shows FAILED, while a failed
                // background reload keeps the current state.
                loadState.value = if (isRefresh) IhtLoadState.FAILED else loadStateFlow.value
            }
        }
    }
}
