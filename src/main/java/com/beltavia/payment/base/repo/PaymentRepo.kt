/*
 * Wraps a Retrofit service that places orders and fetches fee details, and turns failures into
 * TutorApiException. Both methods share one service instance, which HttpClientFactory creates on
 * first use. A 401 response also notifies AuthManager's auth listener before the error is wrapped.
 * CancellationException is rethrown unchanged so coroutine cancellation still propagates.
 */
package com.beltavia.payment.base.repo

import app.json.fromJson
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import com.beltavia.payment.base.models.CreateOrderParams
import com.beltavia.payment.base.models.CreateOrderResp
import com.beltavia.payment.base.models.FeeResp
import com.beltavia.payment.base.models.OrderCreateFailedData
import com.yyinedu.common.network.model.TutorApiException
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 支付相关网络数据仓库
 */
class PaymentRepo {

    /**
     * 支付相关网络接口
     */
    interface PaymentService {

        /**
         * 下单请求，返回订单id。
         */
        @POST("/iht-order-gateway/android/orders")
        suspend fun createOrder(@Body params: CreateOrderParams): CreateOrderResp

        /**
         * 查询费用信息
         */
        @GET("/iht-commerce/android/{orderId}/fee")
        suspend fun getFeeInfo(@Path("orderId") orderId: Int): FeeResp

    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create the service
     * only once.
     */
    private val serviceLazy = lazy { HttpClientFactory.create(PaymentService::class.java) }

    /**
     * 请求订单号，返回订单id
     * @param params 参数
     * @return orderId
     */
    suspend fun createOrder2(params: CreateOrderParams): Int {
        return try {
            // The inner try turns a 409 into a result: if the error body parses and lists
            // conflicting order ids, the first id is returned, e.g. [42, 57] gives 42. Every other
            // status is rethrown to the outer catch.
            try {
                serviceLazy.value.createOrder(params).orderId
            } catch (exception: HttpException) {
                if (exception.code() != 409) {
                    throw exception
                }
                //下单失败，取冲突的订单id
                val json = exception.response()?.errorBody()?.string()
                // A missing body or a null parse result rethrows the original 409, which the outer
                // catch then wraps.
                val failed = json?.fromJson(OrderCreateFailedData::class.java) ?: throw exception
                // A null or empty conflictOrderIds list also rethrows the 409.
                failed.conflictOrderIds?.firstOrNull() ?: throw exception
            }
        } catch (exception: HttpException) {
            // This catch sees both the first call's errors and any 409 rethrown above, and only a
            // 401 reaches the token listener.
            if (exception.code() == 401) { // 设置Token无效
                AuthManager.authListener?.onTokenInvalid("")
            }
            throw TutorApiException(exception)
        } catch (throwable: Throwable) {
            // An exception thrown while parsing the 409 body lands here and is wrapped as well.
            if (throwable is CancellationException) {
                throw throwable
            } else {
                throw TutorApiException(throwable)
            }
        }
    }

    /**
     * 查询费用信息
     * @param orderId 订单ID
     */
    suspend fun fetchFeeInfo(orderId: Int): FeeResp {
        // Same error handling as createOrder2, without the 409 recovery.
        return try {
            serviceLazy.value.getFeeInfo(orderId)
        } catch (exception: HttpException) {
            if (exception.code() == 401) { // 设置Token无效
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
