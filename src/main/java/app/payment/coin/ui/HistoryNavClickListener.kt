/*
 * Click handler that asks for the history screen by putting a new HistoryRequestState into
 * historyRequest.
 */
package app.payment.coin.ui

import android.view.View
import app.payment.coin.state.HistoryEvent

internal class HistoryNavClickListener(
  private val presenter: CoinPaymentPresenter
) : View.OnClickListener {
  override fun onClick(view: View?) {
    presenter.viewModel.historyRequest.value = HistoryEvent.HistoryRequestState()
  }
}
