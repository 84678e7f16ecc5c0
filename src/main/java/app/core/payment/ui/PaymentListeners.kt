/*
 * Click listeners for the payment fragment: one reloads its view model, one starts the payment
 * through it, and one finishes the fragment's activity.
 */
package app.core.payment.ui

import android.view.View
import com.beltavia.payment.base.PaymentFragment

class RetryListener(private val fragment: PaymentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.load()
    }
}

class ContinueListener(private val fragment: PaymentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.startPayment()
    }
}

class CloseListener(private val fragment: PaymentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishActivity()
    }
}
