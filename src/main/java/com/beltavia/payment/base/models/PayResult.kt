/*
 * Lists payment outcomes, each with an integer resultCode; SUCCESS alone is negative.
 */
package com.beltavia.payment.base.models

enum class PayResult(val resultCode: Int) {
    UNKNOWN(1),
    SUCCESS(-1),
    PENDING(3),
    CANCELED(4),
    TOASTED_FAILED(5),
    FAILED(2);

    companion object
}
