/*
 * Maps a returned activity result code to a PayResult and runs PayResultHandler with it and the
 * fragment's view model, inside the view model's scope.
 */
package app.core.payment.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.payment.PayResultHandler
import com.beltavia.payment.base.PaymentFragment
import com.beltavia.payment.base.models.PayResult
import kotlinx.coroutines.launch

/** Hands the pay screen's result to PayResultHandler, as ActivityResultHandler does for the popups. */
class PaymentResultCallback(private val fragment: PaymentFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The first entry whose resultCode equals the returned code wins. A code that no entry has
        // becomes PayResult.UNKNOWN.
        val payResult = PayResult.entries.firstOrNull { it.resultCode == result.resultCode } ?: PayResult.UNKNOWN
        fragment.viewModel.run {
            // Here this@run is the view model. The launched work is cancelled when that view model
            // is cleared.
            viewModelScope.launch { PayResultHandler(payResult, this@run).run() }
        }
    }
}
