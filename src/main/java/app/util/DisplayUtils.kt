package app.util

import android.util.DisplayMetrics
import app.context.AppContext

/** Screen metrics of the application's resources. */
object DisplayUtils {
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = AppContext.application.resources.displayMetrics

    @JvmStatic
    fun displayMetrics(): DisplayMetrics = getDisplayMetrics()

    @JvmStatic
    fun dimensionPx(id: Int): Int = AppContext.application.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun dimenToPx(id: Int): Int = dimensionPx(id)
}
