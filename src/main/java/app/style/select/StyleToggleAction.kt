/*
 * Callable that forwards a style id and its selectable flag to the view model's setItemSelected.
 */
package app.style.select

import com.beltavia.select.styles.StyleSelectFragment

class StyleToggleAction(
    val fragment: StyleSelectFragment,
) : (Int, Boolean) -> Unit {

    override fun invoke(styleId: Int, canSelected: Boolean) {
        fragment.viewModel.setItemSelected(styleId, canSelected)
    }


}
