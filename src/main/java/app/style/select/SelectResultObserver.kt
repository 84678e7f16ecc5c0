/*
 * Handles an activity result: hides loading and re-enables confirm for any result code, then on
 * RESULT_OK either finishes the host with the returned data or, when nested in home, resets
 * navigation to all styles, unselects every chosen style and refreshes.
 */
package app.style.select

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.list.state.ListState
import styles.select.model.StyleQuery
import com.beltavia.select.styles.StyleSelectFragment

class SelectResultObserver(
    val fragment: StyleSelectFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.dismissLoading()
        fragment.viewModel.run {
            val isSuccess = result.resultCode == Activity.RESULT_OK
            canConfirmFlow.value = true
            if (isSuccess) {
                if (!nestedInHome) {
                    fragment.setResultAndFinish(Activity.RESULT_OK, result.data)
                } else {
                    navigationFlow.value = StyleQuery.AllStyles
                    // Each group is replaced in place with a copy that unselects selectedIds, so
                    // the ids may be cleared only after this loop.
                    contentFlow.value.items
                        .apply {
                            forEachIndexed { index, group ->
                                set(index, group.withStylesUnselected(selectedIds))
                            }
                        }
                        .run {
                            selectedIds.clear()
                            // The same, now updated list is wrapped in a new ListState and emitted
                            // as the content.
                            mutableContentFlow.value = ListState(items = this)
                        }

                    refreshState()
                }
            }
        }
    }
}
