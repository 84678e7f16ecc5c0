package app.main.common.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Hands the navigation bar's height to [setHeight] on each insets pass. */
class HeightSetterListener(private val setHeight: (View, Int) -> Unit) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        setHeight(view, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        return insets
    }
}
