/*
 * Connects a fragment to its PaymentViewModel: the launcher is registered at construction, and
 * observeState collects the loading tip and payment events on the fragment's view lifecycle.
 * Launch events open the third-party payment route through that launcher, whose result comes back
 * via ActivityResultHandler. Call observeState only once the fragment's view exists, since it
 * reads viewLifecycleOwner.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.context.AppContext
import app.io.StringResources
import app.ui.toast.ToastThrottle
import app.overlay.PaymentStringIds
import i.f.k.payflow.state.PaymentEvent
import i.f.k.payflow.state.PaymentTip
import app.router.UrlRouter
import com.beltavia.fragment.BaseFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Construct before the fragment reaches STARTED; registerForActivityResult in resultLauncher's
 * initializer is only allowed before then.
 */
open class PaymentPresenter(
    val fragment: BaseFragment,
    open val viewModel: PaymentViewModel,
) {

    /**
     * Built when this object is constructed, with an ActivityResultHandler wrapping this presenter.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))

    fun observeState() {
        val state = viewModel.paymentState
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.apply {
                // Collection pauses below STARTED; as paymentState is a StateFlow, each restart
                // replays the current tip.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    state.collect {
                        when (it) {
                            PaymentTip.Hidden -> dismissLoading()
                            PaymentTip.Shown -> {
                                showLoading(StringResources.getString(PaymentStringIds.iht_model_payment_paying))
                            }
                        }
                    }
                }
            }
        }

        val result = viewModel.result
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Events, unlike the tip, are collected for the whole view lifecycle.
            result.collect {
                when (it) {
                    PaymentEvent.Dismiss -> {}
                    is PaymentEvent.Launch -> {
                        val args = Bundle()
                        // The opened payment screen receives the order id in the route bundle
                        // under this key.
                        args.putInt("third_payment_order_id", it.orderId)
                        UrlRouter.openUrlFromFragment(
                            fragment = fragment,
                            targetUrl = it.thirdPayment.routerUrl(),
                            contract = resultLauncher,
                            bundle = args
                        )
                    }

                    is PaymentEvent.Idle -> {
                        fragment.setResultAndFinish(Activity.RESULT_OK)
                    }

                    is PaymentEvent.Error -> {
                        ToastThrottle.showThrottled(
                            AppContext.get(),
                            StringResources.getString(PaymentStringIds.iht_model_payment_failed)
                        )
                    }
                }
            }
        }

        // Runs after both collectors are launched, via createJob unless a subclass overrides
        // getJob.
        viewModel.getJob()
    }
}
