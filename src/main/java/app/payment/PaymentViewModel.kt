package app.payment

import i.f.k.payflow.state.PaymentEvent
import i.f.k.payflow.state.PaymentTip
import app.host.AppFeatures
import app.host.ServiceLocator
import app.logging.AppLogger as Logger
import com.beltavia.payment.base.models.ThirdPayment
import com.beltavia.payment.base.models.CreateOrderParams
import com.beltavia.payment.base.repo.PaymentRepo
import kotlinx.coroutines.launch
import com.yyinedu.common.network.model.TutorApiException
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles the actual payment work.
 *
 * Creates an order on the server, looks up the third-party payment type and tells the UI
 * what to do next.
 *
 * @param keyfrom Where the payment was started from.
 */
abstract class PaymentViewModel(var keyfrom: String? = null) : ViewModel() {

    /**
     * The tip to show on the UI.
     */
    private val mutablePaymentState: MutableStateFlow<PaymentTip> = MutableStateFlow<PaymentTip>(PaymentTip.Hidden)
    /**
     * Read-only view; only this class changes the tip.
     */
    val paymentState: StateFlow<PaymentTip> = mutablePaymentState

    /**
     * The result of the payment.
     */
    internal val mutableResult: MutableStateFlow<PaymentEvent> = MutableStateFlow<PaymentEvent>(PaymentEvent.Dismiss)
    val result: StateFlow<PaymentEvent> = mutableResult

    /**
     * Zero or negative means no order, and startPayment then does nothing.
     */
    var orderId: Int = 0

    /** Repository used to create orders and fetch fee info. */
    private val paymentRepo: PaymentRepo by lazy { PaymentRepo() }
    internal val apiClient: AppFeatures by lazy {
        ServiceLocator.resolve(AppFeatures::class.java)
    }

    abstract fun createJob(): Job

    /**
     * Defaults to a new job from createJob on every call.
     */
    open fun getJob(): Job = createJob()

    /**
     * whether enable or not
     */
    open val isEnabled: Boolean = true

    open fun startPayment() {
        // The check comes before the tip is shown, so an invalid id leaves the UI untouched.
        if (orderId <= 0)
            return
        // The finally block below always resets this to Hidden, even when the request throws.
        mutablePaymentState.value = PaymentTip.Shown
        viewModelScope.launch {
            try {
                val newOrderId = paymentRepo.createOrder2(
                    CreateOrderParams(
                        productId = orderId,
                        totalCount = 1,
                        keyFrom = keyfrom
                    )
                )
                // Fee info is fetched for the new order id from createOrder2, not the original
                // orderId.
                val feeRess = paymentRepo.fetchFeeInfo(newOrderId)
                // Only the first listed pay type is used; a null or empty list gives null.
                val third =
                    feeRess.thirdPartyPayTypes?.firstOrNull()
                val thirdPayment = // 使用 ThirdPayment.UNKNOWN 避免 NullPointer
                    ThirdPayment.entries.find { it.type == third }
                        ?: ThirdPayment.UNKNOWN
                // Types with no matching entry also end up as UNKNOWN; they are logged and
                // reported as Error.
                if (thirdPayment != ThirdPayment.UNKNOWN) {
                    mutableResult.value = PaymentEvent.Launch(thirdPayment, newOrderId)
                } else {
                    Logger.tag("Payment_ViewModel")
                    Logger.log("Unsupported ThirdPayment ${feeRess.thirdPartyPayTypes?.firstOrNull()}")
                    mutableResult.value = PaymentEvent.Error()
                }
            } catch (e: TutorApiException) {
                mutableResult.value = PaymentEvent.Error()
            } finally {
                mutablePaymentState.value = PaymentTip.Hidden
            }
        }
    }


}
