/*
 * Events a payment flow can post: finish, dismiss, error, or launch a third-party payment.
 */
package i.f.k.payflow.state

import com.beltavia.payment.base.models.ThirdPayment

sealed interface PaymentEvent {
    object Idle : PaymentEvent
    object Dismiss : PaymentEvent
    class Launch(val thirdPayment: ThirdPayment, val orderId: Int) : PaymentEvent
    class Error : PaymentEvent
}
