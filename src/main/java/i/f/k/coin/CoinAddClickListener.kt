/*
 * Click listener that finishes the given coin-add fragment's activity on any click.
 */
package i.f.k.coin

import android.view.View
import com.beltavia.payment.china.ChinaAddCoinFragment

class CoinAddClickListener(
    private val fragment: ChinaAddCoinFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.finishActivity()
    }
}
