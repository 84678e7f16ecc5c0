/*
 * Fetches and resets the model through a lazily created Retrofit service. Both calls report HTTP
 * 401 to AuthManager's listener, rethrow coroutine cancellation unchanged and wrap other failures
 * in TutorApiException.
 */
package com.beltavia.home.model

import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class ModelRepo {

    /**
     * Unmatched status strings map to UNKNOWN, and a TutorApiException from the call also returns
     * UNKNOWN instead of failing.
     */
    suspend fun fetchModelStatus(): ModelStatus {
        return try {
            val resp = service.getModelStatus()
            ModelStatus.fromStatus(resp.status)
        } catch (e: TutorApiException) {
            ModelStatus.UNKNOWN

        } catch (e: HttpException) {
            if (e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                AuthManager.listener?.onAuthFailed("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    suspend fun resetModel2(sellPlanId: Int) {
        try {
            service.resetModel(sellPlanId)
        } catch (e: HttpException) {
            if (e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                AuthManager.listener?.onAuthFailed("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * ModelServiceFactory is itself a () -> ModelService, so it serves directly as the lazy
     * initializer.
     */
    private val service by lazy(ModelServiceFactory)

    interface ModelService {
        @GET("/iht-pix-biz/android/model")
        suspend fun getModelStatus(): ModelStatusResp

        @POST("/iht-pix-biz/android/interest/reset")
        suspend fun resetModel(@Query(value = "sellPlanId") sellPlanId:Int)
    }
}
