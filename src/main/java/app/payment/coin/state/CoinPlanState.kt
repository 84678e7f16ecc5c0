package app.payment.coin.state

import com.beltavia.payment.coin.model.CoinPlanItem

sealed interface CoinPlanState {
    object Loading : CoinPlanState

    /** The plans offered and the one selected at first (an index into [items]). */
    class Loaded(val items: List<CoinPlanItem>, val selectedIndex: Int) : CoinPlanState
}
