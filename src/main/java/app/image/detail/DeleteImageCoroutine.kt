/*
 * Deletes one generated image on the server, then removes it from the view model's list and
 * records its id in deletedIds. If images remain, it republishes the items, moves the carousel and
 * shows a toast; otherwise it finishes the screen. A TutorApiException from the server call or
 * from these updates logs its message and shows the delete-failed toast.
 */
package app.image.detail

import app.ui.generatedimages.StringIds
import app.io.StringResources
import app.logging.debug.DebugLogger
import app.ui.toast.ToastThrottle
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.CoroutineScope

class DeleteImageCoroutine(
    private val viewModel: GenerateImageDetailViewModel,
    private val imageId: String,
    private val position: Int
) {
    suspend fun CoroutineScope.invokeSuspend() {
        DebugLogger(emptyMap(), null).logWarning("GeneratedImageDetail/Delete/ConfirmClicked")
        try {
            // The local list is changed only after this call returns, so a server failure leaves
            // the items as they were.
            viewModel.repo.deleteImage(viewModel.taskId, imageId)
            try {
                viewModel.imageItems.removeAt(position)
                viewModel.deletedIds.value.add(imageId)
                if (viewModel.imageItems.isNotEmpty()) {
                    viewModel.mutableItems.value = ImageDetailContent(
                        items = viewModel.imageItems
                    )
                    // The position is the remaining count times 1000 plus the old index, and the
                    // adapter reduces it by the count. Deleting index 1 of 4 gives 3001, and 3001
                    // % 3 = 1, the image that moved into that slot. Deleting index 3 of 4 gives
                    // 3003, and 3003 % 3 = 0, which wraps to the first image.
                    viewModel.mutableEvents.value = ImageDetailEvent.PageChanged(
                        position = viewModel.imageItems.size * 1000 + position
                    )
                    ToastThrottle.showToast(
                        StringResources.getString(StringIds.iht_image_detail_deleted)
                    )
                } else {
                    // With no images left, Finish is emitted instead of a page change or a toast.
                    viewModel.mutableEvents.value = ImageDetailEvent.Finish()
                }
            } catch (apiEx: TutorApiException) {
                DebugLogger(emptyMap(), null).also {
                    it.putExtra("message", apiEx.message)
                    it.logWarning("GeneratedImageDetail/Delete/Failed")
                }
                ToastThrottle.showToast(
                    StringResources.getString(StringIds.iht_image_detail_delete_failed)
                )
            }
        } catch (apiEx2: TutorApiException) {
            DebugLogger(emptyMap(), null).also {
                it.putExtra("message", apiEx2.message)
                it.logWarning("GeneratedImageDetail/Delete/Failed")
            }
            ToastThrottle.showToast(
                StringResources.getString(StringIds.iht_image_detail_delete_failed)
            )
        }
    }
}
