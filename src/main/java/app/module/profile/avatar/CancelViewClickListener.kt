/*
 * A click on the clip-avatar fragment's cancel view asks the fragment to finish its activity.
 */
package app.module.profile.avatar

import android.view.View
import com.beltavia.profile.avatar.ClipAvatarFragment

class CancelViewClickListener(private val fragment: ClipAvatarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishActivity()
    }
}
