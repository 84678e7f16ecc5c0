package com.beltavia.payment.china.wechat.repo

import lib.network.apiCall as call
import com.beltavia.common.model.IData
import lib.network.client.HttpClientFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** An order's WeChat trade: the pay request's parameters, with the trade number the server checks it by. */
data class WechatPrepareResp(
    val outTradeNo: String = "",
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null
) : IData

/** A trade's status: pending, success, failed or userNotMatch. */
data class WechatStatusResp(val status: String? = null) : IData

/** The server side of a WeChat payment: preparing an order's trade and asking how it ended. */
class WechatPaymentRepo {

    interface WechatPaymentService {
        @POST("/iht-commerce/android/{orderId}/wechat/prepare")
        suspend fun prepareOrder(@Path("orderId") orderId: Int): WechatPrepareResp

        @GET("/iht-commerce/android/wechat/{tradeNo}/status")
        suspend fun queryStatus(@Path("tradeNo") tradeNo: String): WechatStatusResp?
    }

    private val serviceLazy = lazy { HttpClientFactory.create(WechatPaymentService::class.java) }

    suspend fun prepareOrder(orderId: Int): WechatPrepareResp = call { serviceLazy.value.prepareOrder(orderId) }

    suspend fun queryStatus(tradeNo: String): WechatStatusResp? = call { serviceLazy.value.queryStatus(tradeNo) }
}
