/*
 * Toggles the fragment view model's expanded state on each click, ignoring the clicked view.
 */
package app.style.select

import android.view.View
import com.beltavia.select.styles.StyleSelectFragment

class BackClickListener(
    val fragment: StyleSelectFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.toggleExpanded()
    }
}
