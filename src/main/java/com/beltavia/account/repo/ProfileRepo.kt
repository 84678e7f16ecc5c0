/*
 * Fetches the user's profile and interest data through a Retrofit service built on first use. It
 * turns every failure except coroutine cancellation into TutorApiException. Both load methods
 * share the same lazily built service instance and the same error mapping. An HTTP 401 also calls
 * the registered unauthorized listener before the wrapped exception is thrown.
 */
package com.beltavia.account.repo

import lib.network.AuthManager as UnauthorizedHandler
import lib.network.client.HttpClientFactory as ServiceCreator
import com.beltavia.account.models.UserInterestInfo
import com.beltavia.account.models.UserProfileInfo
import com.yyinedu.common.network.model.TutorApiException
import retrofit2.HttpException
import retrofit2.http.GET
import java.util.concurrent.CancellationException

class ProfileRepo {

    /**
     * The service is created on the first load call, not at construction. The default lazy mode is
     * synchronized, so concurrent first calls share one instance.
     */
    private val serviceLazy = lazy {
        ServiceCreator.create(ProfileService::class.java)
    }

    suspend fun loadUserInterestInfo(): UserInterestInfo {
        try {
            return serviceLazy.value.getUserInterestInfo()
        } catch (e: HttpException) {
            // 401: notify the registered listener that the session is no longer authorized
            if (e.code() == 401) {
                UnauthorizedHandler.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            // Rethrown unwrapped so that coroutine cancellation still propagates. This catch must
            // stay above the Throwable catch, which would otherwise wrap it.
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    suspend fun loadUserProfileInfo(): UserProfileInfo {
        try {
            return serviceLazy.value.getUserProfileInfo()
        } catch (e: HttpException) {
            // 401: notify the registered listener that the session is no longer authorized
            if (e.code() == 401) {
                UnauthorizedHandler.listener?.onUnauthorized("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    /**
     * Retrofit resolves these leading-slash paths against the host root of the client's base URL,
     * dropping any path segment the base URL carries.
     */
    interface ProfileService {
        @GET("/iht-auth/android/users/profile/get")
        suspend fun getUserProfileInfo(): UserProfileInfo

        @GET("/iht-pix-biz/android/interest")
        suspend fun getUserInterestInfo(): UserInterestInfo
    }
}
