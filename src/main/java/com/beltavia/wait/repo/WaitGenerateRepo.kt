/*
 * Creates image-generation tasks and polls their progress over HTTP through a Retrofit interface
 * built lazily on first use. Both public methods call the matching endpoint and handle failures
 * the same way: coroutine cancellation is rethrown untouched, anything else is wrapped in
 * TutorApiException, and an HTTP 401 also notifies AuthManager before the wrap.
 */
package com.beltavia.wait.repo

import com.beltavia.wait.models.CreateGenerateTaskParams
import com.beltavia.wait.models.GenerateTaskDetails
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class WaitGenerateRepo {
    interface WaitGenerateService{
        @POST("/iht-pix-biz/android/img-gen-tasks/create")
        suspend fun createTask(@Body params: CreateGenerateTaskParams): GenerateTaskDetails

        @GET("/iht-pix-biz/android/img-gen-tasks/{taskId}/progress")
        suspend fun getTaskDetail(@Path("taskId")taskId:Int): GenerateTaskDetails
    }

    /**
     * Built only on the first call and then shared by both methods; Kotlin's default lazy mode
     * synchronizes that first initialization.
     */
    val serviceLazy = lazy {
        HttpClientFactory.create(WaitGenerateService::class.java)
    }

    suspend fun createTask(params: CreateGenerateTaskParams): GenerateTaskDetails {
        try {
            return serviceLazy.value.createTask(params)
        } catch (e: HttpException) {
            // 401 means the login is no longer valid
            if (e.code() == 401) {
                AuthManager.authManager?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    suspend fun getTaskDetail(taskId: Int): GenerateTaskDetails {
        try {
            // taskId fills the {taskId} path segment; errors are handled exactly as in createTask.
            return serviceLazy.value.getTaskDetail(taskId)
        } catch (e: HttpException) {
            // 401 means the login is no longer valid
            if (e.code() == 401) {
                AuthManager.authManager?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

}
