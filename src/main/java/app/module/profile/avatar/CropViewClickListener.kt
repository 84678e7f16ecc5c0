/*
 * Runs the crop-and-upload flow in the fragment's lifecycle scope and compresses on the IO
 * dispatcher; the progress bar and the disabled crop button mark the request, and a
 * TutorApiException restores both and shows a toast.
 */
package app.module.profile.avatar

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.io.StringResources
import app.ui.toast.ToastThrottle
import com.beltavia.profile.avatar.ClipAvatarFragment
import com.beltavia.profile.repo.UserProfileRepo
import com.beltavia.sixcolor.R
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/** Crops the shown photo, uploads it as the user's avatar, refreshes the user and closes with RESULT_OK. */
class CropViewClickListener(private val fragment: ClipAvatarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null crop returns before the progress bar shows or the button is disabled, leaving the
        // views untouched.
        val bitmap = fragment.binding.cropImageView.getCroppedImage(AVATAR_SIZE, AVATAR_SIZE) ?: return
        fragment.binding.progressBar.visibility = View.VISIBLE
        // Disabling cropView keeps a second tap from starting another upload meanwhile.
        fragment.binding.cropView.isEnabled = false
        fragment.lifecycleScope.launch {
            try {
                val jpeg = withContext(Dispatchers.IO) {
                    // Writes the bitmap as JPEG at quality 90 into an in-memory buffer, off the
                    // main thread.
                    ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                }
                UserProfileRepo().modifyAvatar(jpeg)
                // The user is refreshed only after the upload succeeds, and before the result is
                // set.
                fragment.serviceLazy.refresh()
                fragment.setResultAndFinish(Activity.RESULT_OK)
            } catch (e: TutorApiException) {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.cropView.isEnabled = true
                ToastThrottle.showToast(StringResources.getString(R.string.iht_modify_avatar_failed))
            }
        }
    }

    private companion object {
        const val AVATAR_SIZE = 512
    }
}
