/*
 * Shrinks a very large image, saves it as a JPEG at outputPath, uploads that file's bytes under
 * the given ImageAuth, and returns the auth on success or null otherwise. The file at outputPath
 * is only a staging copy: it is deleted before writing and again after a successful upload.
 * IOException and TutorApiException are logged and turned into null, while other exceptions
 * propagate to the caller.
 */
package app.face.detect

import android.graphics.Bitmap
import androidx.transition.CanvasUtils
import app.io.StreamUtils
import app.logging.debug.DebugLogger
import app.ui.toast.ToastThrottle
import com.beltavia.image.MimeType
import com.beltavia.image.oss.ImageAuth
import com.yyinedu.common.network.model.TutorApiException
import image.loader.core.BitmapHelper
import image.loader.core.EmptyRequestConfigurer
import image.loader.core.upload.ImageUploader
import app.environment.AppEnvironment
import app.storage.CacheDirProvider
import app.context.AppContext
import java.io.FileInputStream
import java.io.IOException

class CompressAndUploadJob(
    private val imageUri: String,
    private val outputPath: String,
    private val imageAuth: ImageAuth
) {

    suspend fun run(): ImageAuth? {
        return try {
            val context = AppContext.get()
            // A null bitmap ends the job with null before any file is touched or any warning is
            // logged.
            val bitmap = BitmapHelper.loadBitmap(context, imageUri, EmptyRequestConfigurer)
                ?: return null
            // Scaling happens only when both sides exceed 3500. The shorter side becomes 3500 and
            // the aspect ratio is kept; for example, 4000x5000 becomes 3500x4375.
            val resizeBitmap = if (bitmap.width > 3500 && bitmap.height > 3500) {
                val logger = DebugLogger()
                logger.putExtra("message", "width=${bitmap.width}, height=${bitmap.height}")
                logger.logWarning("VelvoRix/Compressed/Size")
                val side = minOf(bitmap.width, bitmap.height)
                Bitmap.createScaledBitmap(bitmap, bitmap.width * 3500 / side, bitmap.height * 3500 / side, true)
            } else {
                bitmap
            }
            CacheDirProvider.instance.deleteFile(outputPath)
            CanvasUtils.saveBitmap(resizeBitmap, outputPath, MimeType.JPEG, 80)

            FileInputStream(outputPath).use { inputStream ->
                val bytes = StreamUtils.readBytes(inputStream)
                ImageUploader.instance.upload(bytes, imageAuth)
            }
            CacheDirProvider.instance.deleteFile(outputPath)
            imageAuth
        } catch (e: IOException){
            val logger = DebugLogger()
            logger.putExtra("message", e.message)
            logger.logWarning("VelvoRix/Upload/Failed")
            null
        } catch (e: TutorApiException){
            val logger = DebugLogger()
            logger.putExtra("message", e.message)
            logger.logWarning("VelvoRix/Upload/Failed")
            // Only in-house builds show a toast with the image id and error detail; all other
            // builds just log the warning.
            if (AppEnvironment.isInhouse) {
                val string = "图片上传失败 ${imageAuth.getImageId()} ${e.detail()}"
                ToastThrottle.showToast(string)
            }
            null
        }
    }

}
