/*
 * Builds the plan cards from a StateFlow of CoinPlanState. Each Loaded state replaces every card,
 * gives each card a CoinPlanClickListener and reapplies the stored selection through the
 * presenter. Other states leave the current cards as they are.
 */
package app.payment.coin.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import app.overlay.PaymentLayoutIds
import app.payment.coin.state.CoinPlanState
import iht.payment.views.CoinCardBinding
import com.beltavia.fragment.BaseFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import app.logging.AppLogger as Logger

internal class CoinPlanCollector(
    private val fragment: BaseFragment,
    private val flow: StateFlow<CoinPlanState>,
    private val presenter: CoinPaymentPresenter,
    private val layout: LinearLayout
) {
  // Renders one card per coin plan while the fragment is at least started.
  suspend fun collect() {
    // This block is cancelled below STARTED and rerun on return, and the StateFlow then replays
    // its latest state.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
      flow.collect { state ->
        if (state is CoinPlanState.Loaded) {
          // Clearing first stops cards from piling up on each new emission.
          layout.removeAllViews()
          var position = 0

          for (item in state.items) {
            val view = CoinCardBinding.bind(
                LayoutInflater.from(layout.context).inflate(
                    PaymentLayoutIds.iht_add_coin_sale_item,
                    layout, false))
            view.coinCountView.text = item.coinCount.toString()
            val amount = item.amount
            // A null or blank amount leaves the price empty, so the text is just the symbol and a
            // space.
            val price = if (!amount.isNullOrBlank()) saveTwoDecimal(amount) else ""
            view.priceView.text =
                (item.currencySymbol?.takeIf { it.isNotBlank() } ?: "") + " " + price
            view.root.setOnClickListener(CoinPlanClickListener(
                presenter = presenter,
                layout = layout,
                position = position,
                item = item
            ))

            layout.addView(view.root)
            position++
          }

          // A selectedIndex outside the list, such as -1, skips this and leaves orderId unchanged.
          state.items.getOrNull(index = state.selectedIndex)?.let { item ->
            presenter.updateSelection(layout, state.selectedIndex)
            presenter.viewModel.orderId = item.productId
          }
        }
      }
    }
  }

  // Keeps whole numbers as they are, drops an all-zero fraction and otherwise rounds to two decimals.
  private fun saveTwoDecimal(amount: String): String {
    if (amount.isEmpty()) {
      return ""
    }
    // Inputs such as 1e3 or 1. fail this pattern and give an empty string.
    if (!Regex("-?[0-9]+(\\.[0-9]+)?").matches(amount)) {
      Logger.tag("MathUtils")
      Logger.log("saveTwoDecimal with argument which not number")
      return ""
    }
    val dotIndex = amount.indexOf('.')
    if (dotIndex < 0) {
      return amount
    }
    // For example, 5.00 becomes 5 and 1.5 becomes 1.50.
    return if (amount.substring(dotIndex + 1).all { it == '0' }) {
      amount.substring(0, dotIndex)
    } else {
      String.format("%.2f", amount.toFloat())
    }
  }
}
