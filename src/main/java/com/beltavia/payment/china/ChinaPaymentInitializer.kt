package com.beltavia.payment.china

import android.content.Context
import androidx.startup.Initializer
import app.router.UrlRouter
import app.util.DisplayUtils
import com.beltavia.business.common.model.ThirdPayment
import com.beltavia.payment.china.wechat.WechatPaymentFragment
import com.beltavia.third.party.china.ThirdPartyEntryActivity

/**
 * 微信支付依赖初始化
 */
class ChinaPaymentInitializer : Initializer<Unit> {
    /**
     * There are no dependencies, so it does not wait for other initializers.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
    override fun create(context: Context) {
        //注册微信的界面路由
        val url = ThirdPayment.WE_CHAT_PAY.routerUrl()
        // The route is registered at startup so the WeChat pay URL resolves before any navigation
        // uses it.
        DisplayUtils.fragmentRoute(
            WechatPaymentFragment::class.java,
            "WechatPaymentFragment::class.java.name",
            UrlRouter,
            url,
            ThirdPartyEntryActivity::class.java
        )
    }

}
