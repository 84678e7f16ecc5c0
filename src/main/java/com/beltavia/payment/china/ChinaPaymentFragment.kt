/*
 * Fills PaymentFragment's screen for this flavour and reacts to payment outcomes. bindViews sets
 * the fixed labels from string resources. showSalePlan formats the chosen plan's coin and image
 * figures together with the number of selected styles. The success and cancel overrides only give
 * feedback: a loading message or a throttled toast. selectedStyleCount comes from the fragment
 * arguments and is read once, on first use.
 */
package com.beltavia.payment.china

import com.beltavia.payment.base.PaymentFragment
import com.beltavia.payment.base.models.SalePlanItem
import lib.core.base.CommonStrings
import lib.core.chinapay.res.PaymentStrings
import app.core.payment.ui.databinding.PaymentBinding
import app.context.AppContext
import app.io.StringResources as ResourceUtils
import app.ui.toast.ToastThrottle as ToastHelper

class ChinaPaymentFragment : PaymentFragment() {

    /**
     * Counts the entries of the selected_style_ids int array argument; missing arguments or a
     * missing array give 0.
     */
    private val selectedStyleCount: Int by lazy {
        arguments?.getIntArray("selected_style_ids")?.size ?: 0
    }

    override fun bindViews(binding: PaymentBinding) {
        binding.titleView.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_title)
        binding.tipsView.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_tips)
        binding.desc1View.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_desc1)
        binding.desc3View.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_desc3)
        binding.failedView.text = ResourceUtils.getString(CommonStrings.iht_default_failed_text)
        binding.retryView.text = ResourceUtils.getString(CommonStrings.iht_retry_btn_text)
        binding.continueBtn.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_continue)
    }

    override fun showSalePlan(binding: PaymentBinding, item: SalePlanItem) {
        // desc4 shows only with a positive coinCount and a non-blank coinValue; for example, 0
        // coins or a blank value leaves the text empty.
        binding.desc4View.text = if (item.coinCount > 0 && !item.coinValue.isNullOrBlank()) {
            AppContext.get().getString(
                PaymentStrings.iht_china_payment_desc4,
                item.coinCount, item.coinValue
            )
        } else {
            ""
        }
        // Formats selectedStyleCount and the plan's imageCount into desc2, for example 3 selected
        // styles and a 12-image plan.
        binding.desc2View.text = AppContext.get().getString(
            PaymentStrings.iht_china_payment_desc2,
            selectedStyleCount, item.imageCount
        )
    }

    /**
     * On success this only shows a loading state with the paying message.
     */
    override fun onPaymentSucceeded() {
        showLoading(ResourceUtils.getString(PaymentStrings.iht_china_payment_paying))
    }

    /**
     * Reports cancellation with a throttled toast that uses the payment-failed text.
     */
    override fun onPaymentCancelled() {
        ToastHelper.showThrottled(
            AppContext.get(),
            ResourceUtils.getString(PaymentStrings.iht_china_payment_failed)
        )
    }
}
