package app.payment.coin.ui

import android.view.View

internal class PayClickListener(
    private val presenter: CoinPaymentPresenter
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Starts the payment of the selected plan through startPayment.
    presenter.viewModel.startPayment()
  }
}
