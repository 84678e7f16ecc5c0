/*
 * Maps a permission result to an action. Granted runs onGranted. Need and Denied show a
 * storage-permission dialog whose confirm button requests STORAGE with the same onGranted and
 * whose cancel button runs onCancel. Any other result is ignored.
 */
package app.share

import app.io.StringResources
import app.permission.PermissionType
import com.beltavia.fragment.BaseFragment
import com.beltavia.permission.PermissionHelper
import com.beltavia.permission.PermissionResult

class PermissionResultHandler(
    private val onGranted: () -> Unit,
    private val fragment: BaseFragment,
    private val onCancel: () -> Unit,
    private val permissionHelper: PermissionHelper
) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        when (result) {
            PermissionResult.Granted -> {
                onGranted.invoke()
            }

            // A new request can grant access and run onGranted, but a further refusal does not
            // show this dialog again.
            PermissionResult.Need, PermissionResult.Denied -> {
                fragment.showDialog(
                    title = StringResources.getString(R.string.iht_need_storage_permission_title),
                    confirmText = StringResources.getString(R.string.iht_need_storage_permission_confirm),
                    confirmAction = {
                        permissionHelper.request(PermissionType.STORAGE, onGranted)
                    },
                    cancelText = StringResources.getString(R.string.iht_need_storage_permission_cancel),
                    cancelAction = onCancel
                )
            }

            else -> {
            }
        }
    }
}
