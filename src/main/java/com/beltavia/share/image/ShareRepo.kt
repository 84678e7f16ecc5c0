/*
 * Fetches the share QR code over HTTP. fetchQrCode calls the Retrofit interface ShareService,
 * which ShareServiceFactory builds on first use, and returns only the qrCode field. Every failure
 * except coroutine cancellation is rethrown as TutorApiException.
 */
package com.beltavia.share.image

import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import com.yyinedu.common.network.model.TutorApiException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.CancellationException

class ShareRepo {
    /**
     * The factory object serves as the lazy initializer, so the service is created once per
     * ShareRepo instance, on the first request.
     */
    private val service by lazy { ShareServiceFactory() }

    suspend fun fetchQrCode(): String {
        return try {
            service.getShareInfo("userTokenWithQR", "pages/index/index").qrCode
        } catch (e: HttpException) {
            // A 401 also notifies the auth listener, when one is set, before the wrapped error is
            // thrown.
            if (e.code() == 401) {
                AuthManager.listener?.authError("")
            }
            throw TutorApiException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw TutorApiException(e)
        }
    }

    interface ShareService {
        @GET("/iht-pix-biz/android/share/info")
        suspend fun getShareInfo(@Query("shareInfoType") shareInfoType: String, @Query("page") page: String): ShareInfo
    }

    private object ShareServiceFactory : () -> ShareService {
        override fun invoke(): ShareService {
            return HttpClientFactory.create(ShareService::class.java)
        }
    }
}
