package app.photos.upload.ui

/**
 * url aliases startImageUri, and imageIds returns the same mutable list as read-only, so later
 * additions show through it.
 */
data class DetectingItem(
    val startImageUri: String,
    val count: Int,
    val uploadingImageIds: MutableList<String> = mutableListOf()
) {
    val url: String get() = startImageUri

    val imageIds: List<String> get() = uploadingImageIds
}
