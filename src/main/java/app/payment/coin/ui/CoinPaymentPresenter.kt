/*
 * Adds card selection for the coin-plan screen on top of PaymentPresenter and exposes the payment
 * view model that this package's listeners and collectors drive.
 */
package app.payment.coin.ui

import android.view.View
import android.widget.LinearLayout
import app.payment.PaymentPresenter
import iht.payment.views.CoinCardBinding
import com.beltavia.fragment.BaseFragment

open class CoinPaymentPresenter(
  fragment: BaseFragment,
  override val viewModel: PaymentViewModel
) :
  PaymentPresenter(
    fragment, viewModel) {

  /**
   * Only the child at selectedIndex is selected and shows its icon, so an index outside 0 until
   * childCount clears them all.
   */
  fun updateSelection(layout: LinearLayout, selectedIndex: Int) {
    for (i in (0 until layout.childCount)) {
      val view = layout.getChildAt(i)
      view.isSelected = i == selectedIndex
      val card = CoinCardBinding.bind(view)
      card.selectedIconView.visibility = if (i == selectedIndex) View.VISIBLE else View.INVISIBLE
    }
  }
}
