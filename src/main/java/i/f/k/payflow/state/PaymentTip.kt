/*
 * Two states for a payment tip: shown or hidden.
 */
package i.f.k.payflow.state

sealed interface PaymentTip {
    object Shown : PaymentTip
    object Hidden : PaymentTip
}
