/*
 * Runs a WeChat payment in steps linked by callbacks: onCreate starts the prepare step once,
 * WeChat's answer arrives in onResponse, and that starts the status query with the trade number
 * held in tradeNo. The companion holds what code outside the class reaches: the repo, building and
 * sending the WeChat pay request, and finishing the page with a PayResult.
 */
package com.beltavia.payment.china.wechat

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.io.StringResources
import app.ui.toast.ToastThrottle
import com.beltavia.payment.base.models.PayResult
import com.beltavia.payment.china.wechat.repo.WechatPaymentRepo
import com.beltavia.payment.china.wechat.repo.WechatPrepareResp
import com.beltavia.third.party.china.ThirdPartyFragment
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import i.f.k.coin.WechatPaymentStringIds
import i.f.k.coin.wechat.WechatPrepareCoroutine
import i.f.k.coin.wechat.WechatQueryCoroutine
import kotlinx.coroutines.launch

/**
 * Pays the order in "third_payment_order_id" with WeChat: prepares its trade on the server, hands it to WeChat,
 * and once WeChat answers asks the server how the trade ended; finishes with that PayResult as result code.
 * A cancel in WeChat finishes as CANCELED.
 */
class WechatPaymentFragment : ThirdPartyFragment() {

    /**
     * 0 when the fragment has no arguments or the key is missing.
     */
    val orderId: Int by lazy { arguments?.getInt("third_payment_order_id") ?: 0 }

    var tradeNo: String? = null

    private val repo by lazy { WechatPaymentRepo() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation: a re-created fragment with saved state does not prepare a
        // second trade.
        if (savedInstanceState == null) {
            lifecycleScope.launch { WechatPrepareCoroutine(this@WechatPaymentFragment).run() }
        }
    }

    override fun onResponse(resp: BaseResp?) {
        if (resp !is PayResp) return
        val trade = tradeNo
        // A user cancel, or a response that comes before tradeNo was set, ends as CANCELED; any
        // other error code still asks the server how the trade ended.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || trade == null) {
            finishWithResult(this, PayResult.CANCELED)
            return
        }
        lifecycleScope.launch { WechatQueryCoroutine(this@WechatPaymentFragment, trade).run() }
    }

    companion object {
        fun getRepo(fragment: WechatPaymentFragment): WechatPaymentRepo = fragment.repo

        fun startWechatPay(fragment: WechatPaymentFragment, resp: WechatPrepareResp) {
            val req = PayReq().apply {
                appId = resp.appId
                partnerId = resp.partnerId
                prepayId = resp.prepayId
                packageValue = resp.packageValue
                nonceStr = resp.nonceStr
                timeStamp = resp.timeStamp
                sign = resp.sign
            }
            // sendRequest may give null; both null and false count as not sent.
            if (fragment.sendRequest(req) != true) {
                ToastThrottle.showToast(StringResources.getString(WechatPaymentStringIds.iht_wechat_payment_failed))
                finishWithResult(fragment, PayResult.TOASTED_FAILED)
            }
        }

        fun finishWithResult(fragment: WechatPaymentFragment, result: PayResult) {
            // The loading is dismissed before the page finishes with the result code.
            fragment.dismissLoading()
            fragment.setResultAndFinish(result.resultCode)
        }
    }
}
