/*
 * Fetches the homepage task list through a Retrofit service that ServiceFactory builds on first
 * use. Every failure reaches callers as a TutorApiException, except cancellation. An HTTP 401
 * first calls the registered auth handler.
 */
package com.beltavia.sixcolor.home.repo

import com.beltavia.sixcolor.home.models.TaskListInfo
import com.yyinedu.common.network.model.TutorApiException
import core.base.net.http.HttpConfig
import core.base.net.http.service.ServiceFactory
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.http.GET

class HomeRepo {
    interface HomeService {
        @GET("/iht-pix-biz/android/homepage")
        suspend fun homepage() : TaskListInfo
    }

    /**
     * The provider object is the lazy initializer, so the service is created once.
     */
    private val serviceLazy by lazy(HomeServiceProvider)

    suspend fun fetchHomepage(): TaskListInfo {
        return try {
            serviceLazy.homepage()
        } catch (e: HttpException) {
            // Unauthorized: notify the registered handler before failing
            if (e.code() == 401) {
                HttpConfig.authHandler?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            // Rethrown as is so coroutine cancellation is never wrapped; this catch must stay
            // before the Throwable one.
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    private object HomeServiceProvider: () -> HomeService {
        override fun invoke(): HomeService {
            val clz = HomeService::class.java
            return ServiceFactory.instance.create(clz)
        }
    }
}
