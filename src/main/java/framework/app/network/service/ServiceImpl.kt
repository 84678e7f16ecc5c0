package framework.app.network.service

import app.environment.DomainManager
import app.feature.base.common.JsonUtils
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieHandler
import java.net.CookieManager

/**
 * The app's network services: one OkHttp client sharing the app's cookies and one Retrofit on the service
 * host. The system property `iht.server` points them at another server (the backend stand-in on this machine).
 */
class ServiceImpl {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieHandler.getDefault() ?: CookieManager())).build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
            .build()
    }

    val baseUrl: String
        get() = System.getProperty("iht.server") ?: "https://${DomainManager.domainSet.mainDomain}/"
}
