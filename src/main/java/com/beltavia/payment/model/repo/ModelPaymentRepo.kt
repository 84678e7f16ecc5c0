package com.beltavia.payment.model.repo

import com.beltavia.payment.model.models.SalePlanRecommendInfo
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.concurrent.CancellationException

/** The model's sale plans, and paying an order from the coin balance. */
class ModelPaymentRepo {

    interface ModelPaymentService {
        @GET("/iht-commerce/android/sale-plans/recommend")
        suspend fun getRecommendInfo(): SalePlanRecommendInfo

        @POST("/iht-commerce/android/{orderId}/balance-pay")
        suspend fun confirmOrder(@Path("orderId") orderId: Int)
    }

    private val serviceLazy = lazy { HttpClientFactory.create(ModelPaymentService::class.java) }

    suspend fun fetchRecommendInfo(): SalePlanRecommendInfo = call { serviceLazy.value.getRecommendInfo() }

    /** Pays the order from the coin balance; returns normally once it is paid. */
    suspend fun confirmOrder(orderId: Int) = call { serviceLazy.value.confirmOrder(orderId) }

    private suspend fun <T> call(request: suspend () -> T): T {
        return try {
            request()
        } catch (exception: HttpException) {
            if (exception.code() == 401) {
                AuthManager.authListener?.onTokenInvalid("")
            }
            throw TutorApiException(exception)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                throw throwable
            } else {
                throw TutorApiException(throwable)
            }
        }
    }
}
