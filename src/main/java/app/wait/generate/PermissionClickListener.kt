package app.wait.generate

import android.view.View
import app.permission.PermissionType
import app.io.StringResources
import com.beltavia.permission.PermissionResult
import com.beltavia.wait.WaitGenerateFragment

/**
 * On a tap, requests the notification permission through the fragment's permissionHelper. Granted
 * shows the notify view at once. Need or Denied opens a settings dialog whose confirm action
 * requests again with requestWithResume, and that callback shows the view. Any other result
 * changes nothing.
 */
class PermissionClickListener(private val fragment: WaitGenerateFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.permissionHelper.request(PermissionType.NOTIFICATION) { perms ->
            when (perms) {
                PermissionResult.Granted ->
                    fragment.updateNotifyVisibility(true)

                // No cancel action is passed, so this code does not change the notify view's
                // visibility when cancel is pressed.
                PermissionResult.Need, PermissionResult.Denied ->
                    fragment.showDialog(
                        title = StringResources.getString(WaitStringIds.iht_waiting_goto_setting_title),
                        confirmText = StringResources.getString(WaitStringIds.iht_waiting_goto_setting_ok),
                        confirmAction = {
                            fragment.permissionHelper.requestWithResume(PermissionType.NOTIFICATION) {
                                fragment.updateNotifyVisibility(true)
                            }
                        },
                        cancelText = StringResources.getString(WaitStringIds.iht_waiting_goto_setting_cancel)
                    )

                else -> Unit
            }
        }
    }

}
