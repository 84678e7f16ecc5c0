/*
 * Returns a view's showing image uri, or null when the view is not an UploadPhotosItemView.
 */
package app.ui.photos.listeners

import android.view.View
import com.beltavia.select.photos.main.views.UploadPhotosItemView

object ShowingImageUriGetter : (View) -> String? {
    override fun invoke(view: View): String? {
        return (view as? UploadPhotosItemView)?.showingImageUri
    }
}
