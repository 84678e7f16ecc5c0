/*
 * Converts payment status strings into enum constants, falling back to UNKNOWN.
 */
package com.beltavia.payment.base.models

enum class PaymentStatus(val value: String) {
    UNKNOWN(""),
    USER_NOT_MATCH("userNotMatch"),
    PENDING("pending"),
    SUCCESS("success"),
    FAILED("failed");

    companion object {
        /**
         * Compares each constant's value exactly and case-sensitively, so null or any unmatched
         * string returns UNKNOWN.
         */
        fun fromValue(status: String?): PaymentStatus {
            return PaymentStatus.values().firstOrNull {
                it.value == status
            } ?: UNKNOWN
        }
    }
}
