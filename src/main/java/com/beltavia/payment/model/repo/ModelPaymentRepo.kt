package com.beltavia.payment.model.repo

import lib.network.apiCall as call
import com.beltavia.payment.model.models.SalePlanRecommendInfo
import lib.network.client.HttpClientFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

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
}
