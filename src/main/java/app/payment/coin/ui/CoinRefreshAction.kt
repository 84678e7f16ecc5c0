/*
 * Function object that calls the view model's createJob again when invoked.
 */
package app.payment.coin.ui

internal class CoinRefreshAction(
    private val presenter: CoinPaymentPresenter
) : () -> Unit {
  override fun invoke() {
    presenter.viewModel.createJob()
  }
}
