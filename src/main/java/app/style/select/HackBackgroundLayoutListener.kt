/*
 * Resizes the fragment's hackBgView on every layout change of the views it is registered on.
 */
package app.style.select

import android.view.View
import androidx.core.view.updateLayoutParams
import com.beltavia.select.styles.StyleSelectFragment

// 让背景视图与发生布局变化的视图保持同高
class HackBackgroundLayoutListener(
    val fragment: StyleSelectFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        // updateLayoutParams reassigns the params, which requests a layout, so the new height
        // takes effect on the next pass.
        fragment.binding.hackBgView.updateLayoutParams {
            height = view!!.height
        }
    }

}
