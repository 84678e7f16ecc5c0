/*
 * Performs the third-party login request. login calls a lazily created Retrofit service and flags
 * the user as new on status 201. It wraps every failure except cancellation in TutorApiException,
 * and on a 401 it notifies the auth listener first.
 */
package com.beltavia.login.base.repo

import com.beltavia.login.base.model.LoginReqParams
import com.beltavia.login.base.model.LoginRespUser
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory as ServiceFactory
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class LoginRepo {
    /**
     * Created on the first login call, then reused for later calls.
     */
    private val serviceLazy = lazy {
        ServiceFactory.instance.create(LoginService::class.java)
    }

    suspend fun login(params: LoginReqParams): LoginRespUser {
        return try {
            val resp = serviceLazy.value.loginWithThirdParty(params)
            if (resp.isSuccessful) {
                // A successful response with no body is treated as an HTTP failure.
                val data = resp.body() ?: throw HttpException(resp)
                // HTTP 201 marks a freshly registered account
                data.isNewRegister = resp.code() == 201
                data
            } else {
                throw HttpException(resp)
            }
        } catch (e: HttpException) {
            // Error statuses and empty bodies both end up here, and a 401 also reports an invalid
            // token before wrapping.
            if (e.code() == 401) {
                AuthManager.listener?.onTokenInvalid("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    interface LoginService {
        @POST("/iht-auth/android/third-login")
        suspend fun loginWithThirdParty(@Body params: LoginReqParams): Response<LoginRespUser>
    }
}
