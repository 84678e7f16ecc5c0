package app.payment.coin.ui

import app.payment.coin.state.HistoryEvent
import app.router.UrlRouter
import kotlinx.coroutines.flow.StateFlow

internal class PaymentEventCollector(
    private val flow: StateFlow<HistoryEvent>,
    private val presenter: CoinPaymentPresenter
) {
  suspend fun collect() {
    // A StateFlow replays its current value to each new collector, so a handled HistoryRequestState
    // is cleared to None and does not open history again.
    flow.collect { event ->
      if (event is HistoryEvent.HistoryRequestState) {
        UrlRouter.openUrl(
            presenter.fragment.requireActivity(),
            "iht://payment/coin/history",
            bundle = presenter.fragment.arguments
        )
        presenter.viewModel.historyRequest.value = HistoryEvent.None
      }
    }
  }
}
