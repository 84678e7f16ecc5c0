package app.payment

import i.f.k.payflow.state.PaymentEvent
import com.beltavia.payment.base.models.PayResult

class PayResultHandler(
    private val result: PayResult,
    private val viewModel: PaymentViewModel
) {
    suspend fun run() {
        // A canceled payment reports no status code and posts no event.
        if (result == PayResult.CANCELED) return

        // Status code reported depends on the result's position in PayResult
        when (result.ordinal) {
            1 -> {
                viewModel.apiClient.updateStatus(6, viewModel.isEnabled)
            }
            2 -> {
                viewModel.apiClient.updateStatus(3, viewModel.isEnabled)
            }
            else -> {}
        }

        // Success gets Idle (finish OK); a VIP user's failure gets Dismiss. TOASTED_FAILED posts nothing,
        // and every other failure posts Error.
        if (viewModel.apiClient.isVipUser() || result == PayResult.SUCCESS) {
            viewModel.mutableResult.value = if (result == PayResult.SUCCESS) PaymentEvent.Idle else PaymentEvent.Dismiss
        } else if (result != PayResult.TOASTED_FAILED) {
            viewModel.mutableResult.value = PaymentEvent.Error()
        }
    }
}
