/*
 * Supplies task text and animation frames from app resources. formatText fills the title template
 * with the time string and count. formatDuration turns an Interval into a just-now, minutes or
 * hours label. getFrameIds lists the fifteen drawable frames.
 */
package app.home.tasks.format

import app.context.AppContext
import app.home.res.DrawableRes
import app.home.res.StringRes as TaskStrings
import app.home.res.TaskTextFormatter
import app.io.StringResources
import app.measure.Interval
import com.beltavia.environment.LanguageType
import com.beltavia.fragment.BaseFragment
import kotlin.math.min

class TaskTitleFormatter: TaskTextFormatter {
    override fun formatText(time: String, num: Int, language: LanguageType): String {
        // time fills the first placeholder and num the second.
        return AppContext.instance.getString(TaskStrings.iht_task_item_title_format, time, num)
    }

    override fun formatDuration(duration: Interval, language: LanguageType): String {
        // duration is read as milliseconds, and both units use integer division, so partial
        // minutes and hours are dropped.
        val millis = duration.duration
        val minutes = millis / 60000L
        val hours = millis / 3600000L

        // For example, 90,000 ms gives 1 minute and 0 hours and picks the minutes label. Anything
        // under 60,000 ms, including negative values, is just now.
        return when {
            minutes < 1 -> StringResources.get(TaskStrings.iht_task_item_title_just_now)
            hours < 1 -> AppContext.instance.getString(
                TaskStrings.iht_task_item_title_minutes_format,
                minutes
            )
            else -> {
                // Hours are capped at 23
                val finalHour = min(23L, hours).toInt()
                // For example, 100,000,000 ms is 27 hours and shows as 23.
                AppContext.instance.getString(
                    TaskStrings.iht_task_item_title_hours_format,
                    finalHour
                )
            }
        }
    }

    /**
     * Each call builds a new array with the frames in order, one to fifteen.
     */
    override fun getFrameIds(): Array<Int> = arrayOf(
        DrawableRes.iht_home_main_anim1,
        DrawableRes.iht_home_main_anim2,
        DrawableRes.iht_home_main_anim3,
        DrawableRes.iht_home_main_anim4,
        DrawableRes.iht_home_main_anim5,
        DrawableRes.iht_home_main_anim6,
        DrawableRes.iht_home_main_anim7,
        DrawableRes.iht_home_main_anim8,
        DrawableRes.iht_home_main_anim9,
        DrawableRes.iht_home_main_anim10,
        DrawableRes.iht_home_main_anim11,
        DrawableRes.iht_home_main_anim12,
        DrawableRes.iht_home_main_anim13,
        DrawableRes.iht_home_main_anim14,
        DrawableRes.iht_home_main_anim15,
    )

    override fun bindFragment(fragment: BaseFragment) {
    }
}
