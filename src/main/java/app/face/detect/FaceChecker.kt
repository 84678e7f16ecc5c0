/*
 * Decides whether a photo can be uploaded by running ML Kit face detection on an InputImage and
 * storing the verdict in UploadStatus. Callers first get the InputImage from loadBitmap, which
 * decodes on the IO dispatcher through BitmapLoadTask, and then pass it with the ImageItem to
 * detectFace. detectFace answers from a status already recorded for the image, if there is one. It
 * rejects images under 500 pixels on a side without running detection, and otherwise maps the
 * detector's result to Completed or to a Failed message. compressAndUpload separately runs
 * CompressAndUploadJob on the IO dispatcher.
 */
package app.face.detect

import app.velvorix.StringIds
import app.io.StringResources
import app.logging.debug.DebugLogger
import app.media.image.ImageItem
import app.logging.AppLogger
import com.beltavia.image.oss.ImageAuth
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FaceChecker {

    // 人脸检测器，首次使用时创建
    private val detectorLazy: Lazy<FaceDetector> = lazy {
        // Landmarks are requested, and contours and classification are off. The same client is
        // reused, so the accurate mode and the minimum face size of 0.1 apply to every image.
        val options = FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE).setMinFaceSize(0.1f).build()
        FaceDetection.getClient(options)
    }

    /**
     * Any status other than Unknown, from an earlier detection or from the size check below, is
     * answered directly without running the detector again. The answer is true only for Completed.
     */
    suspend fun detectFace(image: ImageItem, input: InputImage): Boolean = suspendCoroutine { continuation ->
        if (UploadStatus.statusOf(image) != UploadStatus.Unknown) {
            continuation.resume(UploadStatus.statusOf(image) == UploadStatus.Completed)
            return@suspendCoroutine
        }

        // 尺寸直接在这里检查，直接跳过detect接口
        if (image.width < 500f || image.height < 500f) {
            val event = DebugLogger(emptyMap(), null)
            event.putExtra("message", "width=${image.width}, height=${image.height}")
            event.warning("VelvoRix/TooSmall")
            // Storing Failed makes later calls for this image take the early return above.
            UploadStatus.setStatus(
                image,
                UploadStatus.Failed(StringResources.getString(StringIds.iht_upload_photos_size_too_small))
            )

            AppLogger.info("ImageHandler", "image ${image.displayName} detected failed ${image.width} ${image.height}")
            continuation.resume(false)
            return@suspendCoroutine
        }

        // 取消、失败与完成回调可能先后触发，只恢复一次
        val resumed = AtomicBoolean(false)
        fun resumeOnce(value: Boolean) {
            if (resumed.compareAndSet(false, true)) continuation.resume(value)
        }

        // The suspension ends only when one of the listeners below calls resumeOnce.
        val task = detectorLazy.value.process(input)
        task.addOnCanceledListener {
            resumeOnce(false)
        }
        task.addOnFailureListener {
            resumeOnce(false)
        }
        // A failed or cancelled task also reaches this listener with isSuccessful false, so it
        // logs and races the other listeners. resumeOnce keeps the first value, which is false
        // either way.
        task.addOnCompleteListener onComplete@{ completed ->
            if (!completed.isSuccessful) {
                val event = DebugLogger(emptyMap(), null)
                event.putExtra("message", completed.exception?.message)
                event.verbose("VelvoRix/Failed")

                AppLogger.info("ImageHandler", "image ${image.displayName} detected failed")
                resumeOnce(false)
                return@onComplete
            }
            val faces: List<Face>? = completed.result
            val firstFace = faces?.firstOrNull()
            val result = when {
                faces != null && firstFace != null -> when {
                    // Two or more faces fail no matter how large they are.
                    faces.size > 1 -> { // 检出多个人脸
                        AppLogger.info(
                            "ImageHandler",
                            "image ${image.displayName} detected ${faces.size} faces ${image.width} ${image.height}"
                        )
                        UploadStatus.Failed(
                            StringResources.getString(
                                StringIds.iht_upload_photos_too_many_face
                            )
                        )
                    }

                    else -> {
                        // 人脸框面积与画幅面积之比
                        val faceArea = firstFace.boundingBox.let {
                            (it.right - it.left) * (it.bottom - it.top)
                        }
                        // A face counts as too small only when both limits miss. An 80x100 box
                        // (8000) over a width*height of 200000 gives 0.04 and fails, while a 120x100 box
                        // (12000) passes at any ratio.
                        val ratio =
                            faceArea.toFloat() / (input.width * input.height).toFloat()
                        // 人脸占画幅少于5%且面积小于10000像素时视为人脸过小
                        if (ratio < 0.05f && faceArea < 10000) {
                            // iht_upload_photos_face_too_small 人物占据画幅 < 5%
                            AppLogger.info(
                                "ImageHandler",
                                "image ${image.displayName} detected face radio is ${ratio}"
                            )
                            // The area and ratio are measured in the decoded InputImage's pixels,
                            // so the 10000-pixel limit applies after any sampling done while
                            // loading.
                            UploadStatus.Failed(
                                StringResources.getString(
                                    StringIds.iht_upload_photos_face_too_small
                                )
                            )
                        } else {
                            // This is the only branch that makes detectFace return true.
                            UploadStatus.Completed
                        }
                    }

                }

                else -> {
                    AppLogger.info(
                        "ImageHandler",
                        "image ${image.displayName} detected no face ${image.width} ${image.height}"
                    )
                    // Reached when the result list is null or empty.
                    UploadStatus.Failed(
                        StringResources.getString(
                            StringIds.iht_upload_photos_no_face
                        )
                    )
                }
            }
            // The status is stored before resuming, so a caller that checks UploadStatus after
            // detectFace returns sees this verdict.
            UploadStatus.setStatus(
                image,
                result
            )

            val event = DebugLogger(emptyMap(), null)
            event.putExtra(
                "message", "status=$result: ${(result as? UploadStatus.Failed)?.errMsg}"
            )
            event.warning("VelvoRix/Result")

            resumeOnce(result == UploadStatus.Completed)
        }
    }


    /**
     * The decode runs on the IO dispatcher. A null result means decoding failed and has already
     * been logged.
     */
    suspend fun loadBitmap(image: ImageItem, ignoreCheckDevice: Boolean): InputImage? =
        withContext(Dispatchers.IO) { BitmapLoadTask.load(ignoreCheckDevice, image) }

    /**
     * Runs CompressAndUploadJob on the IO dispatcher and returns its result unchanged.
     */
    suspend fun compressAndUpload(imageUri: String, outputPath: String, imageAuth: ImageAuth): ImageAuth? =
        withContext(Dispatchers.IO) { CompressAndUploadJob(imageUri, outputPath, imageAuth).run() }
}
