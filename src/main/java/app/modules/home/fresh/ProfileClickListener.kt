/*
 * A click forwards to openProfile, which tries to emit Url("profile") without suspending.
 */
package app.modules.home.fresh

import android.view.View
import com.beltavia.home.fresh.FreshUserFragment

class ProfileClickListener(private val fragment: FreshUserFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.openProfile()
    }
}
