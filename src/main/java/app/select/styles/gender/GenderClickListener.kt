/*
 * Handles a tap on one gender cell: it logs a click event with the gender's name, then returns
 * that name as the "selected_gender" extra with RESULT_OK and finishes.
 */
package app.select.styles.gender

import android.app.Activity
import android.content.Intent
import android.view.View
import com.beltavia.select.styles.gender.GenderSelectFragment
import com.beltavia.select.styles.models.Gender

class GenderClickListener(
    private val fragment: GenderSelectFragment,
    private val gender: Gender
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.trackEvent("/click/GenderDialog/Cell", gender.genderName)
        fragment.setResultAndFinish(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("selected_gender", gender.genderName)
            },
        )
    }
}
