/*
 * Forwards each style check toggle, by style id and new checked state, to the fragment's view
 * model.
 */
package app.style.select

import com.beltavia.select.styles.StyleSelectFragment

internal class StyleSelectItemToggle(private val fragment: StyleSelectFragment) : (Int, Boolean) -> Unit {
    override fun invoke(styleId: Int, check: Boolean) {
        fragment.viewModel.setItemSelected(styleId, check)
    }
}
