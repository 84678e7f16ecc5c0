/*
 * On click, toggles the fragment view model's expanded state, the same call BackClickListener
 * makes.
 */
package app.style.select

import android.view.View
import com.beltavia.select.styles.StyleSelectFragment

class CloseClickListener(
    val fragment: StyleSelectFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.toggleExpanded()
    }
}
