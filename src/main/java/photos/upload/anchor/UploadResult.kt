package photos.upload.anchor

/**
 * Every variant except Empty and Idle records whether the photo came from the camera.
 */
sealed interface UploadResult {
    class Success(val preTaskId: Long, val imageUrl: String?, val byTakePicture: Boolean) :
        UploadResult
    class Failure(val byTakePicture: Boolean, val reason: String) : UploadResult
    class Started(val byTakePicture: Boolean) : UploadResult
    object Empty : UploadResult
    object Idle : UploadResult
}
