/*
 * On click, launches a coroutine in the view model's scope that builds StyleSelectStartAction from
 * that view model and the fragment, then invokes it.
 */
package app.style.select

import android.view.View
import androidx.lifecycle.viewModelScope
import com.beltavia.select.styles.StyleSelectFragment
import kotlinx.coroutines.launch

class ConfirmClickListener(
    val fragment: StyleSelectFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.apply {
            viewModelScope.launch {
                StyleSelectStartAction(this@apply, fragment = fragment)()
            }
        }
    }
}
