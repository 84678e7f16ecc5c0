package app.payment.coin.ui

import androidx.lifecycle.viewModelScope
import app.payment.coin.state.CoinPlanState
import app.payment.coin.state.HistoryEvent
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.payment.coin.repo.CoinPlanRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The coin top-up's view model: the coin plans on sale and their load state, and the coin history request,
 * on top of the payment flow. An empty plan list is shown as EMPTY, with its retry.
 */
open class PaymentViewModel(keyfrom: String?) : app.payment.PaymentViewModel(keyfrom) {

    private val coinPlanRepo by lazy { CoinPlanRepo() }

    private val mutableCoinPlans = MutableStateFlow<CoinPlanState>(CoinPlanState.Loading)
    val coinPlanFlow: StateFlow<CoinPlanState> = mutableCoinPlans

    private val mutableLoadState = MutableStateFlow(IhtLoadState.LOADING)
    val loadStateFlow: StateFlow<IhtLoadState> = mutableLoadState

    val historyRequest = MutableStateFlow<HistoryEvent>(HistoryEvent.None)
    val eventFlow: StateFlow<HistoryEvent> = historyRequest

    override fun createJob(): Job = viewModelScope.launch {
        mutableLoadState.value = IhtLoadState.LOADING
        try {
            val plans = coinPlanRepo.fetchCoinPlans(keyfrom)
            val items = plans.planList.orEmpty()
            if (items.isEmpty()) {
                mutableLoadState.value = IhtLoadState.EMPTY
                return@launch
            }
            mutableCoinPlans.value = CoinPlanState.Loaded(items, plans.selectedIndex)
            mutableLoadState.value = IhtLoadState.SHOW_CONTENT
        } catch (e: TutorApiException) {
            mutableLoadState.value = IhtLoadState.FAILED
        }
    }
}
