package app.module.profile.avatar

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.beltavia.profile.avatar.ModifyAvatarFragment

/** A clipped and uploaded avatar closes the popup with RESULT_OK, so the caller refreshes the user. */
class GalleryResultCallback(private val fragment: ModifyAvatarFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.setResultAndFinish(Activity.RESULT_OK)
        }
    }
}
