package app.ui.generatedimages

import android.view.View
import app.logging.debug.DebugLogger
import app.grid.image.SelectionState
import com.beltavia.generated.images.GeneratedImagesFragment

/**
 * Click listener for the "Cancel" button during share mode.
 * Empties selection and exits share mode.
 */
class CancelShareClickListener(
    private val fragment: GeneratedImagesFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = fragment.viewModel
        val logger = DebugLogger(emptyMap())
        // The count is logged before the clear below, so it records how many selections were
        // dropped.
        logger.putExtra("message", "selected=${vm.getSelectedIds().size}")
        logger.logWarning("GeneratedImages/CancelShare")
        // Clears the shared list in place; the same instance is handed out by getSelectedIds.
        vm.getSelectedIds().clear()
        vm.selectionState.value = SelectionState(inShareMode = false)
    }
}
