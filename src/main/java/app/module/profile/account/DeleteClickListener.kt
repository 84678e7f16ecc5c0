/*
 * Disables the tapped view, then in the activity's lifecycle scope deletes the account, turns
 * AppFeatures off and finishes; a TutorApiException re-enables the view and shows a failure toast.
 */
package app.module.profile.account

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.host.AppFeatures
import app.host.ServiceLocator
import app.io.StringResources
import app.ui.toast.ToastThrottle
import com.beltavia.profile.account.DeleteAccountActivity
import com.beltavia.profile.repo.UserProfileRepo
import com.beltavia.sixcolor.R
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.launch

/** Deletes the account on the server, signs out and closes the page. */
class DeleteClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Disabled before the request, so further taps do nothing until a failure re-enables it.
        v?.isEnabled = false
        activity.lifecycleScope.launch {
            try {
                UserProfileRepo().deleteAccount()
                // Reached only after deleteAccount returns without throwing.
                ServiceLocator.resolve(AppFeatures::class.java).toggleFeature(false)
                activity.finish()
            } catch (e: TutorApiException) {
                v?.isEnabled = true
                ToastThrottle.showToast(StringResources.getString(R.string.iht_profile_delete_failed))
            }
        }
    }
}
