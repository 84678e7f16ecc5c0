/*
 * Sets or clears the dim-behind window flag; a null window makes either branch do nothing.
 */
package app.io.window

import android.view.Window
import android.view.WindowManager

object WindowUtils {
    @JvmStatic
    fun applyDim(window: Window?, dim: Boolean) {
        if (dim) window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
