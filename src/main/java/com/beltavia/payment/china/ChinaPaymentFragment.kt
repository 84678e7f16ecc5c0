package com.beltavia.payment.china

import com.beltavia.payment.base.PaymentFragment
import com.beltavia.payment.base.models.SalePlanItem
import lib.core.base.CommonStrings
import lib.core.chinapay.res.PaymentStrings
import lib.core.chinapay.ui.databinding.PaymentBinding
import lib.core.common.context.AppContext
import lib.core.common.resources.ResourceUtils
import lib.core.common.widget.toast.ToastHelper

class ChinaPaymentFragment : PaymentFragment() {

    /**
     * Read once on first access; missing arguments or a missing array count as 0.
     */
    private val selectedStyleCount: Int by lazy {
        arguments?.getIntArray("selected_style_ids")?.size ?: 0
    }

    override fun bindViews(binding: PaymentBinding) {
        binding.titleText.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_title)
        binding.tipsText.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_tips)
        binding.desc1Text.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_desc1)
        binding.desc3Text.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_desc3)
        binding.failedText.text = ResourceUtils.getString(CommonStrings.iht_default_failed_text)
        binding.retryButton.text = ResourceUtils.getString(CommonStrings.iht_retry_btn_text)
        binding.continueButton.text = ResourceUtils.getString(PaymentStrings.iht_china_payment_continue)
    }

    override fun showSalePlan(binding: PaymentBinding, item: SalePlanItem) {
        // The coin line appears only when the count is positive and the value is non-blank;
        // otherwise it is set to empty text.
        binding.coinValueText.text = if (item.coinCount > 0 && !item.coinValue.isNullOrBlank()) {
            AppContext.get().getString(
                PaymentStrings.iht_china_payment_desc4,
                item.coinCount, item.coinValue
            )
        } else {
            ""
        }
        // Fills in the selected style count and the plan's image count, e.g. 3 styles and 20
        // images.
        binding.desc2Text.text = AppContext.get().getString(
            PaymentStrings.iht_china_payment_desc2,
            selectedStyleCount, item.imageCount
        )
    }

    /**
     * Success does not close this screen; it shows the paying message as a loading state.
     */
    override fun onPaymentSucceeded() {
        showLoading(ResourceUtils.getString(PaymentStrings.iht_china_payment_paying))
    }

    /**
     * Cancellation is reported with the failure text.
     */
    override fun onPaymentCancelled() {
        ToastHelper.show(
            AppContext.get(),
            ResourceUtils.getString(PaymentStrings.iht_china_payment_failed)
        )
    }
}
