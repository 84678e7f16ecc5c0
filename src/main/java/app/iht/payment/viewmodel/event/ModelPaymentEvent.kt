package app.iht.payment.viewmodel.event

import com.beltavia.payment.model.models.SalePlanItem

sealed interface ModelPaymentEvent {
    object Idle : ModelPaymentEvent

    /** The plan on sale for the model. */
    class Loaded(val info: SalePlanItem) : ModelPaymentEvent
}
