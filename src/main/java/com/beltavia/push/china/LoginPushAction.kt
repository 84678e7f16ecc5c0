package com.beltavia.push.china

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After sign-in: registers with MiPush if no registration id has come yet. */
class LoginPushAction(
    private val viewModel: ChinaPushViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.registrationId == null) ChinaPushSetupAction(null).invoke()
    }
}
