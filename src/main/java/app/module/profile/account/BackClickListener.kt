/*
 * Finishes the delete-account activity on any click and sets no result first.
 */
package app.module.profile.account

import android.view.View
import com.beltavia.profile.account.DeleteAccountActivity

class BackClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
