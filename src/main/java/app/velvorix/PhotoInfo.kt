package app.velvorix

/**
 * Image count bounds, target size and hint for photo selection.
 */
interface PhotoInfo {
    val minImages: Int

    val maxImages: Int

    val targetWidth: Int

    val targetHeight: Int

    val hint: CharSequence
}
