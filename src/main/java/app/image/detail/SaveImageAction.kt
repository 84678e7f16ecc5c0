/*
 * Starts downloadImageTask on the main dispatcher inside the fragment's lifecycleScope, so the
 * save is cancelled once the fragment's lifecycle is destroyed.
 */
package app.image.detail

import androidx.lifecycle.lifecycleScope
import com.beltavia.generated.images.detail.ImageDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveImageAction (
    val fragment: ImageDetailFragment,
    val imageUrl: String
) : () -> Unit {

    override fun invoke() {

        fragment.lifecycleScope.launch(Dispatchers.Main) {

            downloadImageTask(
                fragment = fragment,
                imageUrl = imageUrl
            )
        }
    }
}
