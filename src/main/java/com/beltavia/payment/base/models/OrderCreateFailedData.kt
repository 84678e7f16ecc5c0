package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

/** The body of a 409 answer to an order: the pending orders it conflicts with. */
data class OrderCreateFailedData(val conflictOrderIds: List<Int>? = null) : IData
