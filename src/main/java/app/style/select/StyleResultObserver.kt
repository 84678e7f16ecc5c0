/*
 * Handles an activity result by re-enabling confirm and setting navigation: on RESULT_OK a query
 * built from the view model's gender, selected ids and keyFrom, for any other code all styles.
 */
package app.style.select

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import styles.select.model.StyleQuery
import com.beltavia.select.styles.StyleSelectFragment

class StyleResultObserver(
    val fragment: StyleSelectFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val isSuccess = result.resultCode == Activity.RESULT_OK
        fragment.viewModel.run {
            canConfirmFlow.value = true
            navigationFlow.value = if (isSuccess) {
                StyleQuery.ByGenderAndIds(
                    gender = gender,
                    styleIds = selectedIds.toIntArray(),
                    keyfrom = keyFrom,
                )
            } else {
                StyleQuery.AllStyles
            }
        }
    }
}
