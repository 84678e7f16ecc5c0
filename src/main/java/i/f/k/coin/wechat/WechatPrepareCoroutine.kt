/*
 * Prepares a WeChat order for the fragment's order ID behind a loading indicator, keeps the
 * returned trade number on the fragment and starts the WeChat payment; an API error shows a toast
 * and finishes the fragment.
 */
package i.f.k.coin.wechat

import app.io.StringResources
import app.ui.toast.ToastThrottle
import i.f.k.coin.WechatPaymentStringIds
import com.beltavia.payment.base.models.PayResult
import com.beltavia.payment.china.wechat.WechatPaymentFragment
import com.yyinedu.common.network.model.TutorApiException

class WechatPrepareCoroutine(private val fragment: WechatPaymentFragment) {

    suspend fun run() {
        fragment.showLoading(StringResources.getString(WechatPaymentStringIds.iht_wechat_payment_in_progress))
        try {
            val response = WechatPaymentFragment.getRepo(fragment).prepareOrder(fragment.orderId)
            fragment.tradeNo = response.outTradeNo
            WechatPaymentFragment.startWechatPay(fragment, response)
        } catch (e: TutorApiException) {
            ToastThrottle.showToast(StringResources.getString(WechatPaymentStringIds.iht_wechat_payment_failed))
            // The failure toast has already been shown, and PayResultHandler posts no event for
            // TOASTED_FAILED.
            WechatPaymentFragment.finishWithResult(fragment, PayResult.TOASTED_FAILED)
        }
    }
}
