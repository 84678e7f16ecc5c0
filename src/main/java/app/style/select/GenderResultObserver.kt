/*
 * Handles an activity result carrying a "selected_gender" extra: unless it was cancelled, the
 * gender is stored on the view model, and if accumulated groups exist for that gender, the load
 * state goes to loading and LoadRecommendAction runs with them in the view model's scope.
 */
package app.style.select

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.select.styles.StyleSelectFragment
import kotlinx.coroutines.launch

class GenderResultObserver(
    val fragment: StyleSelectFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_CANCELED) {
            fragment.viewModel.run {
                // A missing intent or extra becomes an empty string, which is still stored as the
                // gender and used as the lookup key.
                result.data?.getStringExtra("selected_gender")
                    .orEmpty()
                    .apply {
                        gender = this
                    }
                    .let { selectedGender ->
                        accumulatedGroups[selectedGender]
                            ?.takeIf { it.isNotEmpty() }
                            ?.also {
                                // Reached only for a non-empty group list; an absent or empty list
                                // leaves the load state unchanged and starts no load.
                                loadStateFlow.value = IhtLoadState.LOADING
                                viewModelScope.launch {
                                    LoadRecommendAction(this@run, selectedGender, it)()
                                }
                            }
                    }
            }
        }
    }
}
