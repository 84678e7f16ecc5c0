/*
 * Supplies the hint text and the fixed drawable ids that the anchor photo upload demo exposes
 * through PhotoInfo. Only the hint is computed. The image properties return constant resource ids.
 */
package demo

import androidx.transition.CanvasUtils
import app.velvorix.DrawableIds
import app.velvorix.PhotoInfo
import app.velvorix.StringIds
import app.io.StringResources
import app.text.RichTextBuilder
import app.util.CollectionUtils

class PhotoUploadDemo : PhotoInfo {

    /**
     * Rebuilt on each read: the styled highlight text is keyed by the param string and passed with
     * the title string to CanvasUtils.replaceParams.
     */
    override val hint: CharSequence
        get() = RichTextBuilder().apply {
            append(StringResources.getString(StringIds.iht_upload_anchor_photo_demo_highlight))
            breakLine()
            applyStyle(17, true)
        }.appendedText
            .let {
                // Builds a one-entry map from the param string to the styled highlight text, so
                // that text is the only value supplied to the title.
                CollectionUtils.arrayMapOf(
                    StringResources.getString(StringIds.iht_upload_anchor_photo_demo_highlight_param) to it
                )
            }.let {
                // The title string is read anew on each access and its result becomes the hint.
                CanvasUtils.replaceParams(StringResources.getString(StringIds.iht_upload_anchor_photo_demo_title), it)
            }

    override val positiveImageId: Int
        get() = DrawableIds.iht_upload_photos_positive_image
    override val negativeImageId: Int
        get() = DrawableIds.iht_upload_photos_negative_image
    override val demoImage1Id: Int
        get() = DrawableIds.iht_anchor_demo_image1
    override val demoImage2Id: Int
        get() = DrawableIds.iht_anchor_demo_image2
}
