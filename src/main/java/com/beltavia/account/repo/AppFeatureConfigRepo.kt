package com.beltavia.account.repo

import com.beltavia.account.models.AppVersionConfig
import com.beltavia.account.models.ChoseImageConfig
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import retrofit2.HttpException
import retrofit2.http.GET
import java.util.concurrent.CancellationException

class AppFeatureConfigRepo {

    private val serviceLazy = lazy {
        HttpClientFactory.create(AppFeatureConfigService::class.java)
    }

    suspend fun fetchAppVersionConfig(): AppVersionConfig = call { serviceLazy.value.getAppVersionConfig() }

    suspend fun fetchChoseImageConfig(): ChoseImageConfig = call { serviceLazy.value.getChoseImageConfig() }

    private suspend fun <T> call(block: suspend () -> T): T {
        try {
            return block()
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

    interface AppFeatureConfigService {
        @GET("/iht-pix-biz/android/config/app-version")
        suspend fun getAppVersionConfig(): AppVersionConfig

        @GET("/iht-pix-biz/android/config/chose-image")
        suspend fun getChoseImageConfig(): ChoseImageConfig
    }
}
