package app.module.profile.avatar

import android.view.View
import com.beltavia.profile.avatar.ModifyAvatarFragment

/** The row behind "select photos": opens the photo picker. */
class ContentBgClickListener(private val fragment: ModifyAvatarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.launchPhotoPicker()
    }
}
