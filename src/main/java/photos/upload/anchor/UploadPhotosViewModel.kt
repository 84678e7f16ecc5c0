/*
 * Drives anchor-photo selection. detectImage publishes the chosen image, loads a frame off the
 * main thread, checks for a face and, on success, calls uploadImage. uploadImage gets or reuses an
 * upload auth, fetches the anchor task once and then the detect result, stores the image URI
 * against the image id, and emits Success. Three StateFlows carry the detection state, the upload
 * result and a loading flag to the UI, and every failure emits Failure followed by Retry.
 */
package photos.upload.anchor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.face.detect.BitmapLoadTask
import app.face.detect.FaceChecker
import app.face.detect.UploadStore
import app.media.image.ImageItem
import com.beltavia.image.oss.ImageAuth
import com.beltavia.select.photos.main.repo.UploadPhotoRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadPhotosViewModel : ViewModel() {

    private val detectState = MutableStateFlow<AnchorPhotoState>(AnchorPhotoState.Initial)
    val detectStateFlow: StateFlow<AnchorPhotoState> = detectState

    private val uiState = MutableStateFlow<UploadResult>(UploadResult.Idle)
    val uiStateFlow: StateFlow<UploadResult> = uiState

    /**
     * Starts true, drops to false when detection begins, and goes back to true only on a failure.
     */
    private val loadingState = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> = loadingState

    /**
     * 0 means there is no anchor task yet; once it is positive, later uploads skip
     * fetchAnchorTask.
     */
    private var preTaskId = 0
    private val createdTime = System.currentTimeMillis() // 记录进页面时间
    /**
     * Cached auth for the current image: detectImage clears it for each new image, so a retry
     * reuses it while a new pick fetches a fresh one.
     */
    private var imageAuth: ImageAuth? = null
    /**
     * Set only after detection passes and before uploadImage, which saves it together with the
     * image id.
     */
    var imageUri = ""
    private val uploadRepo by lazy {
        UploadPhotoRepo()
    }

    fun detectImage(image: ImageItem, byTakePicture: Boolean): Job {
        return viewModelScope.launch {
            imageAuth = null
            loadingState.value = false
            // Camera images are keyed by file path, and gallery images by their URI string.
            val uriPath = if (byTakePicture) {
                image.filePath
            } else {
                image.getUri().toString()
            }
            detectState.value = AnchorPhotoState.ImageSelected(uriPath)
            // Detecting
            val detectFrame = withContext(Dispatchers.IO) { BitmapLoadTask.load(byTakePicture, image) }
            // A frame that fails to load counts as a failed detection.
            val passed = if (detectFrame != null) {
                FaceChecker.detectFace(image, detectFrame)
            } else {
                false
            }
            // Detect result value
            detectState.value = if (passed) AnchorPhotoState.DetectPassed else
                AnchorPhotoState.DetectFailed
            if (passed) {
                imageUri = uriPath
                uploadImage(byTakePicture)
            } else {
                uiState.value = UploadResult.Failure(byTakePicture,
                    "detecting")
                loadingState.value = true
            }
        }
    }

    fun uploadImage(byTakePicture: Boolean): Job {
        return viewModelScope.launch {
            uiState.value = UploadResult.Uploading
            val uploadImageAuth = if (imageAuth != null) {
                imageAuth
            } else {
                val uploadAuth = withContext(Dispatchers.IO) { anchorImageUpload() }
                imageAuth = uploadAuth
                uploadAuth
            }
            if (uploadImageAuth == null) {
                // 未拿到 id，上传失败
                loadingState.value = true
                // StateFlow keeps only the latest value, so a collector may see Retry without ever
                // seeing this Failure.
                uiState.value = UploadResult.Failure(byTakePicture, "uploading")
                // Retry carries byTakePicture, which UploadImageAction reads to run the upload
                // again.
                uiState.value = UploadResult.Retry(byTakePicture)
                return@launch
            }
            try {
                if (preTaskId <= 0) {
                    val result = uploadRepo.fetchAnchorTask(uploadImageAuth.imageId)
                    preTaskId = result.preTaskId
                }
                // 再次拿取 result
                val result = uploadRepo.fetchDetectResult()
                UploadStore.saveUri(uploadImageAuth.imageId, imageUri)
                // Success carries the preTaskId returned by fetchDetectResult, not the cached
                // field.
                uiState.value = UploadResult.Success(
                    preTaskId = result.preTaskId,
                    imageId = uploadImageAuth.imageId,
                    byTakePicture = byTakePicture
                )
            } catch (e: TutorApiException) {
                // Only TutorApiException is caught here, and the auth stays cached, so a retry
                // skips fetching it again.
                loadingState.value = true
                uiState.value = UploadResult.Failure(byTakePicture, "uploading")
                uiState.value = UploadResult.Retry(byTakePicture)
            }
        }
    }
}
