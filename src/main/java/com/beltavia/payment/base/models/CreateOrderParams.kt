package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

/** The body of an order: the product bought, how many, and where the purchase was started. */
data class CreateOrderParams(
    val productId: Int,
    val totalCount: Int,
    val keyFrom: String? = null
) : IData
