/*
 * Describes one sale plan; the balance payment picks the entry typed consumable and uses its
 * productId.
 */
package com.beltavia.payment.model.models

import com.beltavia.common.model.IData

data class SalePlanItem(
    val productId: Int = 0,
    val type: String? = null,
    val amount: String? = null,
    val imageCount: Int = 0,
    val coinCount: Int = 0,
    val coinValue: String? = null,
    val currencySymbol: String? = null
) : IData
