/*
 * Reloads styles through the view model, forwarding the given selection flag.
 */
package app.style.select

class SetSelectionAction(private val viewModel: StyleSelectViewModel, private val selected: Boolean) {
    suspend operator fun invoke() {
        viewModel.loadStyles(selected)
    }
}
