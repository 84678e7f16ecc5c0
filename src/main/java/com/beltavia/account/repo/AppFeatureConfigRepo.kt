/*
 * Fetches app configuration from the server: each fetch method calls one GET endpoint of a
 * Retrofit service and passes the call through apiCall.
 */
package com.beltavia.account.repo

import lib.network.apiCall as call
import com.beltavia.account.models.AppVersionConfig
import com.beltavia.account.models.ChoseImageConfig
import lib.network.client.HttpClientFactory
import retrofit2.http.GET

class AppFeatureConfigRepo {

    /**
     * Builds the service on the first fetch rather than at construction, and reuses it afterwards.
     */
    private val serviceLazy = lazy {
        HttpClientFactory.create(AppFeatureConfigService::class.java)
    }

    suspend fun fetchAppVersionConfig(): AppVersionConfig = call { serviceLazy.value.getAppVersionConfig() }

    suspend fun fetchChoseImageConfig(): ChoseImageConfig = call { serviceLazy.value.getChoseImageConfig() }

    interface AppFeatureConfigService {
        @GET("/iht-pix-biz/android/config/app-version")
        suspend fun getAppVersionConfig(): AppVersionConfig

        @GET("/iht-pix-biz/android/config/chose-image")
        suspend fun getChoseImageConfig(): ChoseImageConfig
    }
}
