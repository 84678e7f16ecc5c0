/*
 * Reads the first ImageItem from the picker's selected_images extra and opens ClipAvatarFragment
 * inside ReusingActivity with the image's uri, launched through the fragment's galleryLauncher.
 */
package app.module.profile.avatar

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import app.media.image.ImageItem
import com.beltavia.activity.ReusingActivity
import com.beltavia.profile.avatar.ClipAvatarFragment
import com.beltavia.profile.avatar.ModifyAvatarFragment

/** The picked photo goes to the clip page; its result comes back through the gallery launcher. */
class PhotoPickerResultCallback(private val fragment: ModifyAvatarFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Any missing link ends silently: no data, an extra that is not an array, an empty array,
        // or a first element that is not an ImageItem.
        val image = (result.data?.getSerializableExtra("selected_images") as? Array<*>)?.firstOrNull() as? ImageItem ?: return
        val intent = Intent(fragment.requireContext(), ReusingActivity::class.java)
            .putExtra("fragment_name", ClipAvatarFragment::class.java.name)
            .putExtra("fragment_arguments", bundleOf("image_uri" to image.getUri().toString()))
        fragment.galleryLauncher.launch(intent)
    }
}
