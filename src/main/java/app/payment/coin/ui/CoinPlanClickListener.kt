/*
 * Click handler for one plan card that highlights the card at its position and records that plan's
 * productId as the order.
 */
package app.payment.coin.ui

import android.view.View
import android.widget.LinearLayout
import com.beltavia.payment.coin.model.CoinPlanItem

internal class CoinPlanClickListener(
    private val presenter: CoinPaymentPresenter,
    private val layout: LinearLayout,
    private val position: Int,
    private val item: CoinPlanItem
) : View.OnClickListener {
  override fun onClick(view: View?) {
    presenter.updateSelection(layout, position)
    // The position must match the card's child index in layout.
    presenter.viewModel.orderId = item.productId
  }
}
