/*
 * Maps a finished activity's result code to a PayResult and runs PayResultHandler with it inside
 * the presenter's view model coroutine scope.
 */
package app.payment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.beltavia.payment.base.models.PayResult
import kotlinx.coroutines.launch

class ActivityResultHandler(private val presenter: PaymentPresenter) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(resultData: ActivityResult) {
        presenter.viewModel.run {
            // Codes matching no entry fall back to PayResult.UNKNOWN, so the handler always gets a
            // value.
            val resultEnum =
                PayResult.entries.firstOrNull { it.resultCode == resultData.resultCode }
                    ?: PayResult.UNKNOWN
            viewModelScope.launch {
                PayResultHandler(resultEnum, this@run).run()
            }
        }
    }

}
