/*
 * A click on the modify-avatar fragment's cancel button asks the fragment to finish its activity.
 */
package app.module.profile.avatar

import android.view.View
import com.beltavia.profile.avatar.ModifyAvatarFragment

class CancelButtonClickListener(private val fragment: ModifyAvatarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishActivity()
    }
}
