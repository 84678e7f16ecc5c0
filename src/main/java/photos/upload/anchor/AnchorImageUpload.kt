/*
 * Requests one upload authorization, then runs the compress-and-upload job for the view model's
 * imageUri on the IO dispatcher. The job writes into a cache file named after that authorization's
 * image id, and the anchor cache directory is cleared afterwards.
 */
package photos.upload.anchor

import app.storage.CacheDirProvider
import app.face.detect.CompressAndUploadJob
import com.beltavia.image.oss.ImageAuth
import com.yyinedu.common.network.model.TutorApiException
import image.loader.core.upload.ImageUploader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UploadPhotosViewModel.anchorImageUpload(): ImageAuth? =
    try {
        // No authorization returned means null and the cache is left untouched.
        ImageUploader.fetchAuths(1).firstOrNull()?.let {
            val path = File(CacheDirProvider.dirFor("anchor"), "${it.imageId}.jpg").absolutePath
            withContext(Dispatchers.IO) { CompressAndUploadJob(imageUri, path, it).run() }.also {
                // The cache is only cleared once the upload has finished
                CacheDirProvider.clear(CacheDirProvider.dirFor("anchor"))
            }
        }
    } catch (e: TutorApiException) {
        // An API failure while fetching or uploading also gives null.
        null
    }
