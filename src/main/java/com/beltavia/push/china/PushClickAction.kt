package com.beltavia.push.china

import app.router.UrlRouter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A clicked notification opens the router URL its content carries; content that is no route opens nothing. */
class PushClickAction(
    private val viewModel: ChinaPushViewModel,
    @Suppress("UNUSED_PARAMETER") messageId: String?,
    private val content: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (content.isNullOrBlank()) return
        UrlRouter.openUrl(viewModel.getApplication(), content)
    }
}
