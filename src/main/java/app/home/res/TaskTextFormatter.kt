/*
 * Contract for the pluggable formatter behind TaskHomeManager's task titles; only formatText and
 * formatDuration are called there.
 */
package app.home.res

import app.measure.Interval
import com.beltavia.environment.LanguageType
import com.beltavia.fragment.BaseFragment

interface TaskTextFormatter {
    fun formatText(time: String, style: Int, currentLanguage: LanguageType): String
    fun formatDuration(time: Interval, currentLanguage: LanguageType):String
    fun bindFragment(fragment: BaseFragment)
    fun getFrameIds(): Array<Int>
}
