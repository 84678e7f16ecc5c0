/*
 * Re-registers the app with the fragment's WeChat API on each broadcast unless the host is
 * finishing. A fragment with no activity still registers.
 */
package com.beltavia.third.party.china

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WxRefreshReceiver(
    private val fragment: ThirdPartyFragment
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (fragment.activity?.isFinishing != true) {
            fragment.wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }
}
