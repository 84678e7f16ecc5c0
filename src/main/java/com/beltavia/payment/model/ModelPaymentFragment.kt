/*
 * Shows a bottom popup that offers a payment and fills it from a view model built in onCreate from
 * the "keyfrom" argument. The content layout is inflated into a stub, and the binding is stored
 * for later use. Once the view exists, two coroutines collect the load state and the events only
 * while the view is at least STARTED. A Loaded event fills the price and an optional coin line.
 * The buttons retry loading, start payment or close the activity.
 */
package com.beltavia.payment.model

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.CanvasUtils
import app.context.AppContext
import app.logging.event.LogEvent
import app.text.RichTextBuilder
import app.iht.payment.R
import iht.payment.views.IhtModelPaymentContentBinding
import app.payment.PaymentPresenter
import app.iht.payment.viewmodel.ModelPaymentViewModel
import app.iht.payment.viewmodel.event.ModelPaymentEvent
import com.beltavia.fragment.BottomPopupFragment
import kotlinx.coroutines.launch

class ModelPaymentFragment : BottomPopupFragment() {
    private lateinit var viewModel: ModelPaymentViewModel
    private lateinit var binding: IhtModelPaymentContentBinding
    /**
     * Lazy, so viewModel is read on first access; that access must come after onCreate assigns it,
     * as it does in onViewCreated.
     */
    private val presenter by lazy { PaymentPresenter(this, viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null or has no "keyfrom", null is passed.
        viewModel = ModelPaymentViewModel(arguments?.getString("keyfrom"))
    }

    override fun createContentView(contentViewStub: ViewStub): View {
        contentViewStub.layoutResource = R.layout.iht_model_payment_content
        return contentViewStub.inflate().also {
            // The binding is assigned only here, and every view access below depends on this
            // having run first.
            binding = IhtModelPaymentContentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.observeState()

        // 加载状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadState.collect { state ->
                    binding.loadStateView.updateState(state)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is ModelPaymentEvent.Loaded -> {
                            val info = event.info
                            // Null or blank values become empty strings, so symbol "$" with amount
                            // "9.99" gives "$9.99", and a missing symbol gives just "9.99".
                            val price = if (info.amount.isNullOrBlank()) "" else info.amount
                            val currencySymbol = if (info.currencySymbol.isNullOrBlank()) "" else info.currencySymbol
                            binding.priceView.text = RichTextBuilder().apply {
                                append(currencySymbol)
                                append(price)
                                size(32, true)
                            }.sizedText
                            binding.desc3View.also {
                                // The line is shown only when coinCount is above zero and
                                // coinValue is non-blank; a coinCount of 0 gives an empty text.
                                it.text = if (info.coinCount > 0 && !info.coinValue.isNullOrBlank()) {
                                    AppContext.instance.getString(
                                        R.string.iht_model_payment_desc3, info.coinCount,
                                        StringBuilder().append(currencySymbol).append(info.coinValue).toString())
                                } else ""

                                // An empty text hides the view entirely instead of leaving a blank
                                // gap.
                                it.isGone = it.text.isNullOrBlank()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // 点击刷新
        binding.loadStateView.setRetryListener { viewModel.retry() }
        binding.continueBtn.setOnClickListener { presenter.viewModel.startPayment() }
        binding.closeBtn.setOnClickListener {
            finishActivity()
        }

        // The radius is 30 dp converted with the system display density, so a density of 2.0 gives
        // 60 px.
        CanvasUtils.clipRoundRect(binding.continueBtn, (30 * Resources.getSystem().displayMetrics.density).toInt())
        CanvasUtils.clipRoundRect(binding.loadStateView, 0)

        // This runs on each view creation, so a recreated view logs the display again.
        LogEvent().send("/event/PaymentDialog/Display")
    }
}
