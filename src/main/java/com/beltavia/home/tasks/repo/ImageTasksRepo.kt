/*
 * Wraps three GET endpoints of a lazily created Retrofit service as suspend calls that share one
 * error policy. An HTTP 401 first reports auth expiry to the listener, and every HTTP or other
 * failure is rethrown as TutorApiException. Coroutine cancellation is the one exception that
 * passes through unwrapped.
 */
package com.beltavia.home.tasks.repo

import i.f.h.q.model.ImageTaskItem
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import com.beltavia.sixcolor.home.models.TaskListInfo as ListEnvelope
import com.beltavia.home.tasks.models.CoinEntrance
import com.beltavia.home.tasks.models.TasksDetail
import com.yyinedu.common.network.model.TutorApiException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.CancellationException

class ImageTasksRepo {

    /**
     * Built on first use, so the Retrofit instance from HttpClientFactory is touched only when a
     * request actually runs.
     */
    private val service by lazy {
        HttpClientFactory.retrofit.create(ImageTasksService::class.java)
    }

    suspend fun loadTaskList(startCursor: String?, limit: Int, width: Int): ListEnvelope<ImageTaskItem> {
        return try {
            // The same width value is sent as both imgWidth and imgHeight.
            service.loadTasks(startCursor, limit, width, width)
        } catch (e: HttpException) {
            // Notifies auth expiry before rethrowing; when listener is null, nothing is notified.
            if (e.code() == 401) {
                AuthManager.listener?.onAuthExpired("")
            }
            throw TutorApiException(e)
        } catch (e: Throwable) {
            // Rethrown as is, because wrapping it would make a cancelled coroutine look like an
            // API failure.
            if (e is CancellationException) {
                throw e
            }
            throw TutorApiException(e)
        }
    }

    /**
     * A null taskIds makes Retrofit omit the query parameter; a list becomes repeated taskIds
     * parameters.
     */
    suspend fun fetchTasksDetail(taskIds: List<Int>?, imgSize: Int): TasksDetail {
        return try {
            service.getTasksDetail(taskIds, imgSize, imgSize)
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onAuthExpired("")
            }
            throw TutorApiException(e)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            throw TutorApiException(e)
        }
    }

    suspend fun fetchCoinEntrance(): CoinEntrance {
        return try {
            service.getCoinEntrance()
        } catch (e: HttpException) {
            if (e.code() == 401) {
                AuthManager.listener?.onAuthExpired("")
            }
            throw TutorApiException(e)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            throw TutorApiException(e)
        }
    }

    /**
     * Paths begin with a slash, so Retrofit resolves them against the base URL's host root,
     * dropping any base path.
     */
    interface ImageTasksService {
        @GET("/iht-pix-biz/android/homepage")
        suspend fun loadTasks(
            @Query("startCursor") startCursor: String?,
            @Query("limit") limit: Int,
            @Query("imgWidth") imgWidth: Int,
            @Query("imgHeight") imgHeight: Int
        ): ListEnvelope<ImageTaskItem>

        @GET("/iht-pix-biz/android/homepage/task-list")
        suspend fun getTasksDetail(
            @Query("taskIds") taskIds: List<Int>?,
            @Query("imgWidth") imgWidth: Int,
            @Query("imgHeight") imgHeight: Int
        ): TasksDetail

        @GET("/iht-pix-biz/android/coin-mall/entrance")
        suspend fun getCoinEntrance(): CoinEntrance
    }
}
