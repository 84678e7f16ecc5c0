/*
 * Handles a tap on a grid image according to the ViewModel's share-mode flag. In share mode it
 * toggles the image's ID in the shared selection list, capped at 9, and republishes
 * SelectionState. Otherwise it flattens every group into detail items and emits an action to open
 * the tapped image among them.
 */
package app.ui.generatedimages

import app.context.AppContext
import app.ui.toast.ToastThrottle
import app.grid.image.GridAction
import app.grid.image.GridImageItem
import app.grid.image.GroupImageItem
import app.grid.image.ImageDetailItem
import app.grid.image.SelectionState
import com.beltavia.generated.images.GeneratedImagesFragment

/**
 * Handles selection toggling when an image is tapped.
 * Enforces a maximum of 9 images.
 * Outside share mode, emits an action listing all images of all groups.
 */
class ImageSelectionHandler(
    private val fragment: GeneratedImagesFragment,
) : (GridImageItem, List<GroupImageItem>) -> Unit {

    override fun invoke(item: GridImageItem, groupList: List<GroupImageItem>) {
        val vm = fragment.viewModel
        if (vm.selectionFlow.value.inShareMode) {
            val selected = item.imageId !in vm.getSelectedIds()
            // Removing an ID is always allowed; adding a tenth one shows the max toast and leaves
            // the selection unchanged.
            if (selected && vm.getSelectedIds().size >= 9) {
                ToastThrottle.showToast(
                    AppContext.instance.getString(
                        StringIds.iht_generated_image_to_max_toast,
                        9,
                    ),
                )
            } else {
                if (selected) {
                    vm.getSelectedIds().add(item.imageId)
                } else {
                    vm.getSelectedIds().remove(item.imageId)
                }
                vm.selectionState.value =
                    SelectionState(inShareMode = true, selectedIds = vm.getSelectedIds())
            }
        } else {
            // Each item carries its group's style name, ordered by group and then by image, so the
            // tapped ID keeps its position within the whole list.
            val items = groupList.flatMap { group ->
                group.images.map { image ->
                    ImageDetailItem(image.imageId, image.hdImageId, group.styleName)
                }
            }
            vm.actionEvent.value = GridAction.OpenImageDetail(
                vm.taskId,
                item.imageId,
                items,
            )
        }
    }
}
