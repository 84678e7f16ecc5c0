/*
 * ActivityLauncher that ignores every request, so nothing starts and the given launcher is left
 * unused.
 */
package app.host

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.beltavia.fragment.BaseFragment

class NoopActivityLauncher : ActivityLauncher {
    override fun launchFlow(fragment: BaseFragment, data: Bundle?, launcher: ActivityResultLauncher<Intent>) {
    }
}
