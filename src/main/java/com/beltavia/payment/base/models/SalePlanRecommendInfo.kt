/*
 * Wraps a nullable list of SalePlanItem entries, which defaults to null rather than empty.
 */
package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

data class SalePlanRecommendInfo(val planList: List<SalePlanItem>? = null) : IData
