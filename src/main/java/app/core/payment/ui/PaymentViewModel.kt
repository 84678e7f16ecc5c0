/*
 * Fetches the recommended sale plans, exposes the first one through salePlanState as Loading,
 * Error or Content, and stores its product id as orderId for the payment flow this class extends.
 */
package app.core.payment.ui

import androidx.lifecycle.viewModelScope
import app.core.payment.ui.state.SalePlanState
import com.beltavia.payment.base.models.SalePlanRecommendInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lib.network.client.HttpClientFactory
import retrofit2.http.GET
import app.payment.PaymentViewModel as PaymentFlowViewModel

/** The full-screen payment's view model: the first recommended sale plan, which Continue pays for. */
class PaymentViewModel(keyfrom: String?) : PaymentFlowViewModel(keyfrom) {

    interface SalePlanService {
        @GET("/iht-commerce/android/sale-plans/recommend")
        suspend fun getRecommendInfo(): SalePlanRecommendInfo
    }

    /**
     * The Retrofit service is built by HttpClientFactory on the first fetch, not when the view
     * model is constructed.
     */
    private val service by lazy { HttpClientFactory.create(SalePlanService::class.java) }

    val state get() = paymentState
    val events get() = result

    private val mutableSalePlanState = MutableStateFlow<SalePlanState>(SalePlanState.Loading)
    val salePlanState: StateFlow<SalePlanState> = mutableSalePlanState

    /**
     * Each run first resets the state to Loading. An exception other than cancellation, a null
     * plan list or an empty plan list ends in Error.
     */
    override fun createJob(): Job = viewModelScope.launch {
        mutableSalePlanState.value = SalePlanState.Loading
        val plan = try {
            service.getRecommendInfo().planList?.firstOrNull()
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled scope stops the job instead of showing
            // Error.
            if (e is kotlinx.coroutines.CancellationException) throw e
            null
        }
        if (plan == null) {
            mutableSalePlanState.value = SalePlanState.Error
            return@launch
        }
        // orderId changes only when a plan arrives, so after a failed reload it still holds the
        // last plan's product id.
        orderId = plan.productId
        mutableSalePlanState.value = SalePlanState.Content(plan)
    }

    fun load() {
        // Each call launches a new job. An earlier job is not cancelled here.
        createJob()
    }
}
