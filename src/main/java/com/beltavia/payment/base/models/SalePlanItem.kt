/*
 * Describes one purchasable plan, with every field defaulted, and turns it into order-creation
 * parameters.
 */
package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

data class SalePlanItem(
    val productId: Int = 0,
    val type: String? = null,
    val amount: String? = null,
    val imageCount: Int = 0,
    val coinCount: Int = 0,
    val coinValue: String? = null,
    val currencySymbol: String? = null,
    val cornerText: String? = null
) : IData {
    /**
     * Builds CreateOrderParams from productId, a fixed second argument of 1, and keyfrom, which is
     * passed through unchanged.
     */
    fun toCreateOrderParams(keyfrom: String? = null) = CreateOrderParams(
        productId,
        1,
        keyfrom
    )
}
