/*
 * Provides an abstract payment screen that inflates a fixed layout, wraps its views in a
 * PaymentBinding and drives them from a PaymentViewModel built in onCreate. onViewCreated starts
 * three collectors in the view's lifecycle scope. The first maps the payment state to dismissing
 * the loading view or to success. The second toggles the content, loading, retry and failure views
 * and formats the price of the sale plan. The third answers one-off events by routing to a
 * third-party payment page, finishing, or cancelling. Subclasses fill in view setup, plan display
 * and the success and cancel handling.
 */
package com.beltavia.payment.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.text.RichTextBuilder as SpanBuilder
import app.core.payment.ui.CloseListener
import app.core.payment.ui.ContinueListener
import app.core.payment.ui.PaymentResultCallback
import app.core.payment.ui.PaymentViewModel
import app.core.payment.ui.R
import app.core.payment.ui.RetryListener
import app.core.payment.ui.databinding.PaymentBinding
import i.f.k.payflow.state.PaymentEvent
import i.f.k.payflow.state.PaymentTip as PaymentState
import app.core.payment.ui.state.SalePlanState
import app.router.UrlRouter as Router

import com.beltavia.fragment.BaseSingleFragment
import com.beltavia.payment.base.models.SalePlanItem

import kotlinx.coroutines.launch

abstract class PaymentFragment : BaseSingleFragment() {
    companion object {
        const val defaultCode = 0
    }

    /**
     * Assigned in onCreateView and read by the collectors and by bindViews; touching it before
     * onCreateView throws.
     */
    private lateinit var binding: PaymentBinding
    /**
     * Set in onCreate, so it exists before onCreateView and onViewCreated run.
     */
    lateinit var viewModel: PaymentViewModel

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment starts; results from the routed payment page go to PaymentResultCallback.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PaymentResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built directly on every onCreate; when the "keyfrom" argument or the whole arguments
        // bundle is absent, the view model receives null.
        viewModel = PaymentViewModel(arguments?.getString("keyfrom"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, so the container only supplies layout parameters.
        return inflater.inflate(R.layout.iht_payment_fragment, container, false).apply {
            // Every child view is required; a missing one fails with its resource name.
            fun <T : View> requireChild(id: Int): T = findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            // The root is cast to FrameLayout, so a layout with another root type throws
            // ClassCastException; the arguments must follow PaymentBinding's constructor order.
            binding = PaymentBinding(
                this as FrameLayout,
                requireChild<ImageView>(R.id.closeBtn),
                requireChild<Group>(R.id.contentViews),
                requireChild<TextView>(R.id.continueBtn),
                requireChild<TextView>(R.id.desc1View),
                requireChild<TextView>(R.id.desc2View),
                requireChild<TextView>(R.id.desc3View),
                requireChild<TextView>(R.id.desc4View),
                requireChild<View>(R.id.descBgView),
                requireChild<LinearLayout>(R.id.descContainer),
                requireChild<TextView>(R.id.failedView),
                requireChild<View>(R.id.guideView1),
                requireChild<View>(R.id.guideView2),
                requireChild<ProgressBar>(R.id.loadingView),
                requireChild<TextView>(R.id.priceView),
                requireChild<TextView>(R.id.retryView),
                requireChild<ConstraintLayout>(R.id.rootView),
                requireChild<TextView>(R.id.tipsView),
                requireChild<TextView>(R.id.titleView)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED; it is cancelled below
            // that and restarted on return.
            this@PaymentFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    when (it) {
                        PaymentState.Hidden -> {
                            dismissLoading()
                        }
                        PaymentState.Shown -> {
                            onPaymentSucceeded()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PaymentFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.salePlanState.collect {
                    // Content is matched by type while Loading and Error are matched by equality.
                    // For Loading, the spinner shows, retry and failure text are GONE, and content
                    // is INVISIBLE, so it keeps its layout space.
                    binding.contentViews.visibility = if (it is SalePlanState.Content) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    binding.loadingView.visibility = if (it == SalePlanState.Loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.retryView.visibility = if (it == SalePlanState.Error) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.failedView.visibility = if (it == SalePlanState.Error) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    if (it is SalePlanState.Content) {
                        val productItem = it.item
                        // A null or blank symbol or amount becomes an empty string: symbol "$"
                        // with amount "9.99" gives "$9.99", a blank symbol with "9.99" gives
                        // "9.99".
                        val currency = productItem.currencySymbol?.run {
                            this.takeIf { value -> value.isNotBlank() }
                        } ?: ""
                        val price = productItem.amount?.run {
                            this.takeIf { value -> value.isNotBlank() }
                        } ?: ""
                        val priceString = SpanBuilder().apply {
                            append(currency)
                            append(price)
                            // The font size is set after both parts are appended.
                            setFontSize(32, true)
                        }
                        binding.priceView.text = priceString.sizedText
                        // Runs after the price text is set, on every Content emission.
                        showSalePlan(binding, productItem)
                    }
                }
            }
        }

        // Like the two state collectors, events are collected in the view's scope, but they are
        // not paused below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                when (it) {
                    is PaymentEvent.Launch -> {
                        val extra = Bundle().apply {
                            // Carries the event's order id to the routed page under
                            // "third_payment_order_id".
                            putInt("third_payment_order_id", it.orderId)
                        }
                        // The launcher is handed over so the routed page's result comes back
                        // through PaymentResultCallback.
                        Router.openUrlFromFragment(
                            this@PaymentFragment,
                            it.thirdPayment.routerUrl(),
                            resultLauncher,
                            extra
                        )
                    }
                    is PaymentEvent.Idle -> {
                        // An Idle event ends the screen with RESULT_OK.
                        finishWithResult(Activity.RESULT_OK)
                    }
                    is PaymentEvent.Error -> {
                        onPaymentCancelled()
                    }
                    PaymentEvent.Dismiss -> {
                        /* Do nothing for event empty. */
                    }
                }
            }
        }

        // The load is requested after the collectors are launched; the two state collectors only
        // start collecting once the fragment reaches STARTED.
        viewModel.load()
        binding.retryView.setOnClickListener(RetryListener(this))
        binding.continueBtn.setOnClickListener(ContinueListener(this))
        binding.closeBtn.setOnClickListener(CloseListener(this))
        // Called last, so a subclass can replace any of the three click listeners set above.
        bindViews(binding)
    }

    /**
     * Receives the finished binding once, at the end of onViewCreated.
     */
    abstract fun bindViews(binding: PaymentBinding)
    abstract fun onPaymentCancelled()
    abstract fun onPaymentSucceeded()
    abstract fun showSalePlan(binding: PaymentBinding, item: SalePlanItem)
}
