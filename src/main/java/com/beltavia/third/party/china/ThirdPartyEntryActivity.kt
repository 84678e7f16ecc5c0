/*
 * Hosts a ThirdPartyFragment and forwards each new intent to that fragment's WeChat API, with the
 * fragment as the event handler. If the host holds any other fragment type, it logs the type name
 * and finishes.
 */
package com.beltavia.third.party.china

import android.content.Intent
import android.os.Bundle
import com.beltavia.activity.TranslucentReusingActivity
import app.logging.AppLogger

class ThirdPartyEntryActivity : TranslucentReusingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fragment !is ThirdPartyFragment) {
            AppLogger.tag(logTag())
            AppLogger.log("ThirdParty onCreate with Illegal type ${fragment?.javaClass?.name}")
            finish()
        }
    }

    /**
     * 把新的 Intent 交给微信 SDK 处理
     * */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? ThirdPartyFragment)?.wxApi?.handleIntent(intent, (fragment as? ThirdPartyFragment))
    }

}
