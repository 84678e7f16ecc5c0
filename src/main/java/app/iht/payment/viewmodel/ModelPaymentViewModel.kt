/*
 * Fetches the recommended plans from ModelPaymentRepo, keeps only the first, stores its productId
 * in the inherited orderId and publishes the plan through events while loadState tracks progress;
 * retry simply reruns createJob.
 */
package app.iht.payment.viewmodel

import androidx.lifecycle.viewModelScope
import app.iht.payment.viewmodel.event.ModelPaymentEvent
import app.payment.PaymentViewModel
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.payment.model.repo.ModelPaymentRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The model payment popup's view model: the first recommended plan, which Continue pays for. */
class ModelPaymentViewModel(keyfrom: String?) : PaymentViewModel(keyfrom) {

    private val repo by lazy { ModelPaymentRepo() }

    private val mutableLoadState = MutableStateFlow(IhtLoadState.LOADING)
    val loadState: StateFlow<IhtLoadState> = mutableLoadState

    /**
     * Starts at Idle; being a StateFlow, it replays the latest Loaded plan to anyone who collects
     * later.
     */
    private val mutableEvents = MutableStateFlow<ModelPaymentEvent>(ModelPaymentEvent.Idle)
    val events: StateFlow<ModelPaymentEvent> = mutableEvents

    /**
     * A null list and an empty one both end at EMPTY; only TutorApiException is caught here and
     * becomes FAILED.
     */
    override fun createJob(): Job = viewModelScope.launch {
        mutableLoadState.value = IhtLoadState.LOADING
        try {
            val plan = repo.fetchRecommendInfo().planList?.firstOrNull()
            if (plan == null) {
                mutableLoadState.value = IhtLoadState.EMPTY
                return@launch
            }
            // orderId is set before the plan is published, so it already matches when Loaded
            // arrives.
            orderId = plan.productId
            mutableEvents.value = ModelPaymentEvent.Loaded(plan)
            mutableLoadState.value = IhtLoadState.SHOW_CONTENT
        } catch (e: TutorApiException) {
            mutableLoadState.value = IhtLoadState.FAILED
        }
    }

    fun retry() {
        createJob()
    }
}
