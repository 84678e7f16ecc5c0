/*
 * Calls the pre-task endpoints through one lazily created Retrofit service, routing every request
 * through call so network, HTTP and JSON errors all surface as TutorApiException.
 */
package com.beltavia.select.photos.main.repo

import com.beltavia.select.photos.anchor.AnchorTaskInfo
import com.beltavia.select.photos.main.model.VelvoRixResult
import com.yyinedu.common.network.model.TutorApiException
import lib.network.client.HttpClientFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The pre-task of the user's photos: its anchor, the detection of the other photos and their results. */
class UploadPhotoRepo {

    class DetectBody(val imageIds: List<String>)

    interface Service {
        @GET("/iht-pix-biz/android/pre-task/detect-result")
        suspend fun detectResult(): VelvoRixResult

        @POST("/iht-pix-biz/android/pre-task/anchor")
        suspend fun anchor(@Query("imageId") imageId: String): AnchorTaskInfo

        /**
         * The image ids go in a JSON body as imageIds; the path takes the task id.
         */
        @POST("/iht-pix-biz/android/pre-task/{taskId}/detect")
        suspend fun detect(@Path("taskId") taskId: Long, @Body body: DetectBody): Any?

        @POST("/iht-pix-biz/android/pre-task/{taskId}/modify-anchor")
        suspend fun modifyAnchor(@Path("taskId") taskId: Long): Any?
    }

    private val service by lazy { HttpClientFactory.create(Service::class.java) }

    /**
     * Only HttpException, IOException and JsonParseException are wrapped; any other throwable,
     * coroutine cancellation included, passes through unchanged.
     */
    private suspend fun <T> call(block: suspend Service.() -> T): T = try {
        service.block()
    } catch (e: retrofit2.HttpException) {
        throw TutorApiException(e)
    } catch (e: java.io.IOException) {
        throw TutorApiException(e)
    } catch (e: com.google.gson.JsonParseException) {
        throw TutorApiException(e)
    }

    /**
     * Same request as fetchDetectResult below.
     */
    suspend fun getVelvoRixResult(): VelvoRixResult = call { detectResult() }

    suspend fun fetchDetectResult(): VelvoRixResult = call { detectResult() }

    suspend fun fetchAnchorTask(imageId: String): AnchorTaskInfo = call { anchor(imageId) }

    /**
     * The server's body is discarded; returning normally means the request succeeded.
     */
    suspend fun detectImage(taskId: Long, imageIds: List<String>) {
        call { detect(taskId, DetectBody(imageIds)) }
    }

    /**
     * Sends no body, only the task id in the path; the answer is discarded.
     */
    suspend fun modifyAnchor(taskId: Long) {
        call { modifyAnchor(taskId) }
    }
}
