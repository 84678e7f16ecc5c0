package share.image.loader

import android.graphics.BitmapFactory
import android.util.Base64InputStream
import app.share.TextProvider
import app.share.views.ShareViewBinding
import com.beltavia.share.image.ShareRepo
import com.yyinedu.common.network.model.TutorApiException
import java.io.ByteArrayInputStream

/**
 * Loads the Base64-encoded image from [ShareRepo] into the binding's image view and returns the
 * encoded text, or an empty string on [TutorApiException].
 */
class ShareImageLoader : TextProvider {

  /**
   * Created on first fetch and then reused by later calls on this loader.
   */
  private val repoLazy =
    lazy {
      ShareRepo()
    }

  /**
   * Only TutorApiException maps to an empty string; any other exception reaches the caller.
   */
  override suspend fun fetchText(binding: ShareViewBinding): String =
    try {
      val qrCode =
        repoLazy.value.fetchQrCode().also { encodedImage ->
          Base64InputStream(ByteArrayInputStream(encodedImage.toByteArray(Charsets.UTF_8)), 0)
            .use { stream -> binding.qrCodeView.setImageBitmap(BitmapFactory.decodeStream(stream)) }
        }

      qrCode
    } catch (e: TutorApiException) {
      ""
    }

  override suspend fun fetchDefaultText(): String? = null
}
