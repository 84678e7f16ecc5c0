/*
 * Names third-party payment channels by type string and gives each one its router URL.
 */
package com.beltavia.payment.base.models

enum class ThirdPayment(val type: String) {
    UNKNOWN(""),
    WE_CHAT_PAY("weChatApp"),
    PLAY_BILLING("googlePlay");

    companion object {
        const val THIRD_PAYMENT_ORDER_ID_KEY = "third_payment_order_id"
    }

    fun routerUrl(): String {
        return when (this) {
            UNKNOWN -> ""
            WE_CHAT_PAY -> "iht://" + "payment/wechat"
            PLAY_BILLING -> "iht://" + "payment/play/billing"
        }
    }
}
