/*
 * Fetches recommended and selectable styles over Retrofit through one lazily created service. Both
 * fetch methods wrap the call in the same way. An HTTP 401 first notifies the auth listener and is
 * then rethrown, and coroutine cancellation passes through unchanged. Any other failure is
 * rethrown wrapped in TutorApiException.
 */
package com.beltavia.select.styles.repo

import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import com.beltavia.select.styles.models.net.ImageStyleResp
import com.beltavia.select.styles.models.net.RecommendStyleInfo
import com.yyinedu.common.network.model.TutorApiException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.CancellationException

class StyleSelectRepo {
    /**
     * The Retrofit service is created on the first fetch, not when the repo is constructed.
     */
    private val service by lazy {
        HttpClientFactory.client.create(StyleSelectService::class.java)
    }

    suspend fun fetchRecommendStyleInfo(gender: String) : RecommendStyleInfo {
        return try {
            service.getRecommendStyleInfo(gender)
        }  catch (e: HttpException) {
            // Only 401 triggers the auth-failed callback; any other HTTP code is just wrapped.
            if (e.code() == 401) {
                AuthManager.listener?.onAuthFailed("")
            }
            throw TutorApiException(e)
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * get all optional styles
     * @param recreate 是否是去重生
     */
    suspend fun fetchStyleInfo(recreate: Boolean): ImageStyleResp {
        return try {
            service.getStyleInfo(recreate)
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onAuthFailed("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    interface StyleSelectService {

        /**
         * The gender is sent as the query parameter gender.
         */
        @GET("/iht-pix-biz/android/img-style/recommend")
        suspend fun getRecommendStyleInfo(
            @Query("gender") gender: String
        ): RecommendStyleInfo


        /**
         * The recreate flag is sent as a boolean query parameter.
         */
        @GET("/iht-pix-biz/android/img-style/with-type")
        suspend fun getStyleInfo(@Query("recreate") recreate: Boolean): ImageStyleResp
    }
}
