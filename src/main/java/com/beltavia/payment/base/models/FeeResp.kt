package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

/** The ways an order can be paid, as ThirdPayment types. */
data class FeeResp(val thirdPartyPayTypes: List<String>? = null) : IData
