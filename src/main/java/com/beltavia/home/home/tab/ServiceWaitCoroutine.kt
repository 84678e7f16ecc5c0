package com.beltavia.home.home.tab

class ServiceWaitCoroutine(private val viewModel: HomeViewModel) {

    /**
     * Refreshes the view model's service status; the first access resolves the lazy service.
     */
    suspend fun invokeSuspend() {
        val service = viewModel.service
        service.refresh()
    }
}
