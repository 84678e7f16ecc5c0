package com.beltavia.account

import app.broadcast.LocalBroadcaster
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** At launch: refreshes the signed-in user from the server, then tells the app. */
class UserInfoSyncCoroutine(
    private val viewModel: UserInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.isEnabled() && viewModel.loadUserInfo()) {
            LocalBroadcaster.sendBroadcastAction("user_info_updated_when_launch")
        }
    }
}
