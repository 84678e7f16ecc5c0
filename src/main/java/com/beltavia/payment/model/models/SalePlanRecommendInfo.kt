/*
 * Wraps the plan list; a null list leaves no plan to select.
 */
package com.beltavia.payment.model.models

import com.beltavia.common.model.IData

data class SalePlanRecommendInfo(
    val planList: List<SalePlanItem>? = null
) : IData
