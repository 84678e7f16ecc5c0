/*
 * Reloads styles through the view model with the selection flag false.
 */
package app.style.select

class ClearSelectionAction(private val viewModel: StyleSelectViewModel) {
    suspend operator fun invoke() {
        viewModel.loadStyles(false)
    }
}
