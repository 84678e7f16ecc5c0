/*
 * Uploads images in two steps. fetchAuths asks the server for count upload credentials, and upload
 * sends one image's bytes to the URL of one credential. Both go through HttpClientFactory and turn
 * network, HTTP and JSON failures into TutorApiException.
 */
package image.loader.core.upload

import com.beltavia.image.oss.ImageAuth
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.network.client.HttpClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.GET
import retrofit2.http.Query

/** Gets upload credentials from the server and puts image bytes where each credential says. */
object ImageUploader {
    val instance: ImageUploader get() = this

    class AuthList(val list: List<ImageAuth>? = null)

    interface Service {
        @GET("/iht-pix-biz/android/images/upload-auths")
        suspend fun uploadAuths(@Query("count") count: Int): AuthList
    }

    /**
     * A new Retrofit service is created on each access, from whatever ServiceHolder holds at that
     * moment.
     */
    private val service get() = HttpClientFactory.create(Service::class.java)

    suspend fun fetchAuths(count: Int): List<ImageAuth> = try {
        // A response without a list gives an empty list, not an error.
        service.uploadAuths(count).list.orEmpty()
    } catch (e: retrofit2.HttpException) {
        throw TutorApiException(e)
    } catch (e: java.io.IOException) {
        throw TutorApiException(e)
    } catch (e: com.google.gson.JsonParseException) {
        throw TutorApiException(e)
    }

    suspend fun getAuthItems(count: Int): List<ImageAuth> = fetchAuths(count)

    suspend fun upload(bytes: ByteArray, auth: ImageAuth) = withContext(Dispatchers.IO) {
        // Without an upload url the call fails before any request is made. Without a method it
        // uses PUT. The body is always sent as image/jpeg.
        val request = Request.Builder().url(auth.uploadUrl ?: throw TutorApiException(IllegalStateException("no upload url")))
            .method(auth.method ?: "PUT", bytes.toRequestBody("image/jpeg".toMediaType()))
            .build()
        val ok = try {
            // use closes the response. Only its status matters, and any status outside 200 to 299
            // counts as a failed upload.
            HttpClientFactory.get().newCall(request).execute().use { it.isSuccessful }
        } catch (e: java.io.IOException) {
            throw TutorApiException(e)
        }
        if (!ok) throw TutorApiException(IllegalStateException("upload of ${auth.imageId} failed"))
    }
}
