package photos.upload.anchor

/**
 * Every variant except Uploading and Idle records whether the photo came from the camera.
 */
sealed interface UploadResult {
    class Success(val preTaskId: Long, val imageId: String?, val byTakePicture: Boolean) :
        UploadResult
    class Failure(val byTakePicture: Boolean, val reason: String) : UploadResult
    class Retry(val byTakePicture: Boolean) : UploadResult
    object Uploading : UploadResult
    object Idle : UploadResult
}
