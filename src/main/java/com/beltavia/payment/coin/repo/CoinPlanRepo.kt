/*
 * Wraps one GET of the coin plans in apiCall, creating the Retrofit service on first use.
 */
package com.beltavia.payment.coin.repo

import com.beltavia.payment.coin.model.CoinPlanResp
import lib.network.apiCall
import lib.network.client.HttpClientFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The coin plans on sale. */
class CoinPlanRepo {

    interface CoinPlanService {
        /**
         * Retrofit leaves the keyfrom parameter out of the URL when it is null.
         */
        @GET("/iht-pix-biz/android/coin-mall/plans")
        suspend fun getCoinPlans(@Query("keyfrom") keyfrom: String?): CoinPlanResp
    }

    private val serviceLazy = lazy { HttpClientFactory.create(CoinPlanService::class.java) }

    suspend fun fetchCoinPlans(keyfrom: String?): CoinPlanResp = apiCall { serviceLazy.value.getCoinPlans(keyfrom) }
}
