package app.payment.coin.ui

import android.view.View

internal class RetryClickListener(
    private val presenter: CoinPaymentPresenter
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Retry starts the payment again through startPayment.
    presenter.viewModel.startPayment()
  }
}
