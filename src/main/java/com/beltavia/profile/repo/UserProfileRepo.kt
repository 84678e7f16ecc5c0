/*
 * Calls the profile endpoints through one Retrofit service created on first use, each call wrapped
 * in apiCall. Changing the avatar takes three requests in order: get one upload auth, PUT the
 * bytes to its URL, then post its imageId.
 */
package com.beltavia.profile.repo

import lib.network.apiCall as call
import lib.network.client.HttpClientFactory as ServiceCreator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/** Changes the signed-in user's nickname and avatar, and deletes the account. */
class UserProfileRepo {

    private val serviceLazy = lazy {
        ServiceCreator.create(UserProfileService::class.java)
    }

    suspend fun modifyNickname(nickname: String) = call {
        serviceLazy.value.modifyNickname(mapOf("nickname" to nickname))
    }

    /** Uploads the image bytes with an upload auth from the server, then makes that image the avatar. */
    suspend fun modifyAvatar(jpeg: ByteArray) = call {
        // Asks for one auth; an empty list makes first() throw, and nothing is uploaded.
        val auth = serviceLazy.value.getUploadAuths(1).list.first()
        // @Url replaces the base URL with the auth's URL; the body is always labelled image/jpeg.
        serviceLazy.value.upload(auth.uploadUrl, jpeg.toRequestBody("image/jpeg".toMediaType()))
        // Reached only after the upload returned, so a failed upload leaves the avatar unchanged.
        serviceLazy.value.modifyAvatar(mapOf("imageId" to auth.imageId))
    }

    suspend fun deleteAccount() = call {
        serviceLazy.value.deleteAccount()
    }

    /**
     * The default values let Gson keep empty strings for fields the JSON leaves out.
     */
    class UploadAuth(val imageId: String = "", val uploadUrl: String = "")

    class UploadAuthList(val list: List<UploadAuth> = emptyList())

    interface UserProfileService {
        @POST("/iht-auth/android/users/profile/nickname")
        suspend fun modifyNickname(@Body body: Map<String, String>): Any

        @GET("/iht-pix-biz/android/images/upload-auths")
        suspend fun getUploadAuths(@Query("count") count: Int): UploadAuthList

        @PUT
        suspend fun upload(@Url url: String, @Body body: RequestBody): Any

        @POST("/iht-auth/android/users/profile/avatar")
        suspend fun modifyAvatar(@Body body: Map<String, String>): Any

        @POST("/iht-auth/android/users/delete")
        suspend fun deleteAccount(): Any
    }
}
