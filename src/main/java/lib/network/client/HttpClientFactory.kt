package lib.network.client

import framework.base.core.network.ServiceHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Creates the app's Retrofit services, from the network services that IHTApplication sets up. */
object HttpClientFactory {
    @JvmStatic
    val retrofit: Retrofit get() = ServiceHolder.service.retrofit

    @JvmStatic
    val instance: Retrofit get() = retrofit

    @JvmStatic
    val client: Retrofit get() = retrofit

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    @JvmStatic
    fun get(): OkHttpClient = ServiceHolder.service.okHttpClient
}
