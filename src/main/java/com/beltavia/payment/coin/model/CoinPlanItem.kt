package com.beltavia.payment.coin.model

import com.beltavia.common.model.IData

data class CoinPlanItem(
    val productId: Int = 0,
    val coinCount: Int = 0,
    val amount: String? = null,
    val currencySymbol: String? = null
) : IData

/** The coin plans on sale and the index of the one selected at first. */
data class CoinPlanResp(val planList: List<CoinPlanItem>? = null, val selectedIndex: Int = 0) : IData
