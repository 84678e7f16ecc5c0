/*
 * Registers the app with MiPush through ChinaPushViewModel.instance's application, so instance
 * must be assigned before invoke runs.
 */
package com.beltavia.push.china

import com.xiaomi.mipush.sdk.MiPushClient
import kotlin.coroutines.Continuation

/** Registers with MiPush; the register result reaches MiPushMessageReceiver. */
class ChinaPushSetupAction(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        MiPushClient.registerPush(ChinaPushViewModel.instance.getApplication(), "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
    }
}
