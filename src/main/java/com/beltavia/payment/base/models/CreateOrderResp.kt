/*
 * The answer to creating an order: the new order's id, 0 by default.
 */
package com.beltavia.payment.base.models

import com.beltavia.common.model.IData

data class CreateOrderResp(val orderId: Int = 0) : IData
