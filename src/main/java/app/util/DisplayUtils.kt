/*
 * Reads display metrics and dimension resources from the application's resources, with several
 * names for each lookup. Every int-returning dimension method ends in getDimensionPixelSize, which
 * rounds to whole pixels and gives at least 1 for a nonzero size. getDimension keeps the fraction.
 */
package app.util

import android.util.DisplayMetrics
import app.context.AppContext
import app.logging.AppLogger

/** Screen metrics of the application's resources. */
object DisplayUtils {
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = AppContext.application.resources.displayMetrics

    @JvmStatic
    fun displayMetrics(): DisplayMetrics = getDisplayMetrics()

    @JvmStatic
    fun systemDisplayMetrics(): DisplayMetrics = getDisplayMetrics()

    /**
     * For example, 0.3dp at density 1.0 gives 1 here, while getDimension gives 0.3.
     */
    @JvmStatic
    fun dimensionPixelSize(id: Int): Int = AppContext.application.resources.getDimensionPixelSize(id)

    /**
     * Returns the size of whatever dimension id the caller passes; it reads nothing else.
     */
    @JvmStatic
    fun getStatusBarHeight(resId: Int): Int = dimensionPixelSize(resId)

    @JvmStatic
    fun dimensionPx(id: Int): Int = AppContext.application.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun dimenToPx(id: Int): Int = dimensionPx(id)
    fun dimenPx(id: Int): Int = AppContext.application.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimensionPixelSize(id: Int): Int = dimenPx(id)

    @JvmStatic
    fun getDimension(id: Int): Float = AppContext.application.resources.getDimension(id)

    /** Sets [logger]'s tag for its next message and starts that message with [prefix]. */
    @JvmStatic
    fun taggedBuilder(logger: AppLogger, tag: String, prefix: String): StringBuilder = StringBuilder(prefix).also { logger.tag(tag) }
}
