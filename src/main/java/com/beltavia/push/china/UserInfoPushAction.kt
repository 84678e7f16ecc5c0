package com.beltavia.push.china

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After the signed-in user is refreshed at launch: registers with MiPush if no registration id has come yet. */
class UserInfoPushAction(
    private val viewModel: ChinaPushViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.registrationId == null) ChinaPushSetupAction(null).invoke()
    }
}
