package com.beltavia.payment.china

import android.content.Context
import androidx.startup.Initializer
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.payment.base.models.ThirdPayment
import com.beltavia.payment.china.wechat.WechatPaymentFragment
import com.beltavia.third.party.china.ThirdPartyEntryActivity

/**
 * 微信支付依赖初始化
 */
class ChinaPaymentInitializer : Initializer<Unit> {
    /**
     * The empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
    override fun create(context: Context) {
        //注册微信的界面路由
        val url = ThirdPayment.WE_CHAT_PAY.routerUrl()
        // Each call pairs a URL with a fragment class name and the activity class that hosts it.
        UrlRouter.registerRoute(url, WechatPaymentFragment::class.java.name, ThirdPartyEntryActivity::class.java)
        UrlRouter.registerRoute(
            "iht://payment/coin/add",
            ChinaAddCoinFragment::class.java.name,
            TranslucentReusingActivity::class.java
        )
    }

}
