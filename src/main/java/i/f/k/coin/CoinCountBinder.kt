/*
 * Overlay that shows a coin count badge, and registers a route to the coin-add fragment each time
 * it is constructed.
 */
package i.f.k.coin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import app.base.util.helper.DisplayUtils
import app.io.StringResources
import app.overlay.Overlay
import app.overlay.PaymentStringIds
import iht.payment.views.PaymentContentBinding
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.payment.china.ChinaAddCoinFragment

class CoinCountBinder : Overlay {

    /**
     * Runs for every new instance, mapping the payment/coin/add URL to the fragment hosted in
     * TranslucentReusingActivity.
     */
    init {
        DisplayUtils.registerRoute(
            ChinaAddCoinFragment::class.java,
            "ChinaAddCoinFragment::class.java.name",
            UrlRouter,
            DisplayUtils.buildUrl("payment/coin/add", "path", "iht://", "payment/coin/add"),
            TranslucentReusingActivity::class.java
        )
    }

    override fun show(overlay: PaymentContentBinding, coinCount: Int) {
        // A count of zero or less hides the badge, but its text is still set, so a count of 0
        // leaves a hidden "0".
        overlay.coinCountView.isVisible = coinCount > 0
        overlay.coinCountView.text = coinCount.toString()
    }

    override fun getIcon(): Drawable? = ColorDrawable(Color.TRANSPARENT)

    override fun hide(overlay: PaymentContentBinding) {
        // Only the tips text changes, to the coin history title; coinCountView keeps whatever
        // visibility show gave it.
        overlay.tipsView.text = StringResources.getString(PaymentStringIds.iht_payment_coin_history_title)
    }
}
