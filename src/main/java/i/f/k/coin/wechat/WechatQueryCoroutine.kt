/*
 * Checks a WeChat trade's payment status behind a loading indicator and finishes the fragment with
 * a matching PayResult. One query runs first; if it reports PENDING, CoroutineUtils.runWithTimeout
 * queries again until the status leaves PENDING or the limit passes. The last status seen is then
 * mapped by ordinal to PENDING, SUCCESS or FAILED. A TutorApiException from any query finishes
 * with FAILED.
 */
package i.f.k.coin.wechat

import app.io.StringResources
import i.f.k.coin.WechatPaymentStringIds
import app.infra.kotlin.coroutines.CoroutineUtils
import com.beltavia.payment.base.models.PayResult
import com.beltavia.payment.china.wechat.WechatPaymentFragment
import com.beltavia.payment.base.models.PaymentStatus
import com.yyinedu.common.network.model.TutorApiException

class WechatQueryCoroutine(
    private val fragment: WechatPaymentFragment,
    private val tradeNo: String
) {
    suspend fun run() {
        fragment.showLoading(StringResources.getString(WechatPaymentStringIds.iht_wechat_payment_checking_result))
        var paymentStatus: PaymentStatus? = null

        try {
            val validateResp = WechatPaymentFragment.getRepo(fragment).queryStatus(tradeNo)
            // A null response passes a null status to fromValue, and whatever that maps to decides
            // the result below.
            paymentStatus = PaymentStatus.fromValue(validateResp?.status)

            if (paymentStatus == PaymentStatus.PENDING) {
                // Query again; the block returns true once the status is no longer pending
                CoroutineUtils.runWithTimeout(2) {
                    val retryResp = WechatPaymentFragment.getRepo(fragment).queryStatus(tradeNo)
                    val retryStatus = PaymentStatus.fromValue(retryResp?.status)
                    // Written on every retry, so if the timeout ends the loop, the last status
                    // seen still reaches the mapping below.
                    paymentStatus = retryStatus
                    retryStatus != PaymentStatus.PENDING
                }
            }
        } catch (e: TutorApiException) {
            WechatPaymentFragment.finishWithResult(fragment, PayResult.FAILED)
            return
        }

        try {
            // Result depends on the status's position in PaymentStatus
            when (paymentStatus!!.ordinal) {
                2 -> {
                    WechatPaymentFragment.finishWithResult(fragment, PayResult.PENDING)
                }
                3 -> {
                    WechatPaymentFragment.finishWithResult(fragment, PayResult.SUCCESS)
                }
                else -> {
                    WechatPaymentFragment.finishWithResult(fragment, PayResult.FAILED)
                }
            }
        } catch (e: TutorApiException) {
            WechatPaymentFragment.finishWithResult(fragment, PayResult.FAILED)
        }
    }
}
