/*
 * Each call builds a fresh Calendar, so these functions keep no state between calls.
 */
package app.io

import java.util.Calendar

/** Day and year arithmetic on millisecond times in the device's time zone. */
object DateUtils {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /**
     * Clears hour, minute, second and millisecond, so 14:35:20.500 local time becomes 00:00:00.000
     * of the same day.
     */
    @JvmStatic
    fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @JvmStatic
    fun isThisYear(time: Long): Boolean {
        val year = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR)
        return year == Calendar.getInstance().get(Calendar.YEAR)
    }
}
