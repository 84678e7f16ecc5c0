/*
 * Wraps a Retrofit service for image-generation tasks behind four suspend calls: fetch task
 * details, delete an image, and create or fetch a high-definition image task. Each call goes
 * through the lazily built service and handles failures the same way. An HTTP 401 first notifies
 * the auth listener, coroutine cancellation is rethrown untouched, and every other error is
 * wrapped in TutorApiException. No client is created until the first call.
 */
package com.beltavia.generated.images.repo

import com.beltavia.generated.images.models.CreateHDTaskParams
import com.beltavia.generated.images.models.HDTaskDetail
import com.beltavia.generated.images.models.TaskDetails
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import java.util.concurrent.CancellationException
import kotlin.Lazy
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class GenerateImagesRepo {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one service instance.
     */
    val serviceLazy: Lazy<GenerateImagesService> = lazy {
        HttpClientFactory.instance.create(GenerateImagesService::class.java)
    }
    val service: GenerateImagesService get() = serviceLazy.value

    suspend fun fetchTaskDetails(taskId: Int): TaskDetails {
        try {
            return service.getTaskDetails(taskId)
        } catch (e: HttpException) {
            // 401: notify the auth listener before wrapping the error
            if (e.code() == 401) {
                AuthManager.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * Returns nothing, so success is signalled only by the absence of an exception.
     */
    suspend fun deleteImage(taskId: Int, imageId: String) {
        try {
            service.deleteImage(taskId, imageId)
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * The lookup is keyed by the source task id plus the small image id, both sent as query
     * parameters.
     */
    suspend fun fetchHDTaskDetail(srcTaskId: Int, miniImageId: String): HDTaskDetail {
        try {
            return service.getHDTaskDetails(srcTaskId, miniImageId)
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * Returns nothing; fetchHDTaskDetail takes the same two ids.
     */
    suspend fun createHDTask(srcTaskId: Int, miniImgId: String) {
        try {
            service.createHDImageTask(CreateHDTaskParams(srcTaskId, miniImgId))
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    interface GenerateImagesService {

        /**
         * Paths begin with a slash, so Retrofit resolves them against the host root and ignores
         * any path segment in the client's base URL.
         */
        @GET("/iht-pix-biz/android/img-gen-tasks/{taskId}/detail")
        suspend fun getTaskDetails(@Path("taskId") taskId: Int): TaskDetails


        @GET("/iht-pix-biz/android/img-gen-tasks/hd-img/detail")
        suspend fun getHDTaskDetails(
            // 原始任务id
            @Query("srcTaskId") srcTaskId: Int,
            // 小图id
            @Query("miniImgId") miniImgId: String
        ): HDTaskDetail

        /**
         * Both identifiers travel as query parameters, since this DELETE sends no body.
         */
        @DELETE("/iht-pix-biz/android/images")
        suspend fun deleteImage(
            // 任务id
            @Query("taskId") taskId: Int,
            // 图片id
            @Query("imageId") imageId: String
        )

        // 创建查看高清图任务
        @POST("/iht-pix-biz/android/coins/download-hd-img")
        suspend fun createHDImageTask(
            @Body params: CreateHDTaskParams
        )
    }
}
