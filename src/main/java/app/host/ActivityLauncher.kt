/*
 * Declares a hook that starts a flow from a fragment, given optional bundle data and an
 * activity-result launcher.
 */
package app.host

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.beltavia.fragment.BaseFragment

interface ActivityLauncher {
    fun launchFlow(fragment: BaseFragment, data: Bundle?, launcher: ActivityResultLauncher<Intent>)
}
