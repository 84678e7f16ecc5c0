/*
 * Predicate that is true for every view except the images container.
 */
package app.image.detail

import android.view.View
import app.ui.generatedimages.ViewIds

object NotImagesContainerFilter : (View) -> Boolean {

    override fun invoke(view: View): Boolean =
        view.id != ViewIds.imagesContainer
}
