package com.beltavia.payment.coin.repo

import com.beltavia.payment.coin.model.CoinPlanResp
import com.yyinedu.common.network.model.TutorApiException
import lib.network.AuthManager
import lib.network.client.HttpClientFactory
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.CancellationException

/** The coin plans on sale. */
class CoinPlanRepo {

    interface CoinPlanService {
        @GET("/iht-pix-biz/android/coin-mall/plans")
        suspend fun getCoinPlans(@Query("keyfrom") keyfrom: String?): CoinPlanResp
    }

    private val serviceLazy = lazy { HttpClientFactory.create(CoinPlanService::class.java) }

    suspend fun fetchCoinPlans(keyfrom: String?): CoinPlanResp {
        return try {
            serviceLazy.value.getCoinPlans(keyfrom)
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
