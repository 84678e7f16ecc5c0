package app.velvorix

/**
 * Drawable ids of the photo-selection demo images, and the hint shown with them.
 */
interface PhotoInfo {
    val negativeImageId: Int

    val positiveImageId: Int

    val demoImage1Id: Int

    val demoImage2Id: Int

    val hint: CharSequence
}
