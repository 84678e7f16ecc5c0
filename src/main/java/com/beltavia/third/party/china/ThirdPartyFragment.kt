/*
 * A base fragment that owns a WeChat API object for its lifetime. onCreate creates the object and
 * registers a receiver that re-registers the app on refresh broadcasts, and onDestroy unregisters
 * the receiver and detaches the object. As the event handler, it routes requests to onRequest,
 * without passing the request, and responses to onResponse. Both are empty hooks for subclasses.
 */
package com.beltavia.third.party.china

import android.content.IntentFilter
import android.os.Bundle
import com.beltavia.fragment.BaseFragment
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class ThirdPartyFragment : BaseFragment(), IWXAPIEventHandler {
    var wxApi: IWXAPI? = null
        private set

    /**
     * Lazy, so onCreate and onDestroy register and unregister the same instance.
     */
    private val wxRefreshReceiver by lazy { WxRefreshReceiver(this) }

    /**
     * Returns null without sending anything when onCreate has not run yet, because wxApi is still
     * null then.
     */
    fun sendRequest(req: BaseReq) = wxApi?.sendReq(req)

    /**
     * Creates wxApi and registers the refresh receiver. onDestroy undoes both, so the two must stay
     * paired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireActivity()
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)

        context.registerReceiver(wxRefreshReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun onDestroy() {
        requireActivity().unregisterReceiver(wxRefreshReceiver)
        wxApi?.detach()

        super.onDestroy()
    }

    override fun onReq(req: BaseReq?) {
        onRequest()
    }

    override fun onResp(resp: BaseResp?) {
        onResponse(resp)
    }

    open fun onRequest() {

    }

    open fun onResponse(resp: BaseResp?) {

    }

}
