package photos.upload.anchor

import app.core.CacheDirProvider
import app.face.detect.CompressAndUploadJob
import com.beltavia.image.oss.ImageAuth
import com.xiaomi.push.dg
import com.yyinedu.common.network.model.TutorApiException
import image.loader.core.upload.ImageUploader
import java.io.File
import l.a.j0

suspend fun UploadPhotosViewModel.anchorImageUpload(): ImageAuth? =
    try {
        // One auth is requested; if none comes back the call returns null without compressing or
        // uploading anything.
        ImageUploader.fetchAuths(1).firstOrNull()?.let {
            val path = File(CacheDirProvider.dirFor("anchor"), "$imageId.jpg").absolutePath
            dg.T0(j0.c, CompressAndUploadJob(imageUri, path, it, null)).also {
                // The cache is only cleared once the upload has finished
                CacheDirProvider.clear(CacheDirProvider.dirFor("anchor"))
            }
        }
    } catch (e: TutorApiException) {
        // Only TutorApiException becomes null; any other exception still reaches the caller.
        null
    }
