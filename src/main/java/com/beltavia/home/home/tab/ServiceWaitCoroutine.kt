/*
 * Refreshes the view model's service and emits no tab state.
 */
package com.beltavia.home.home.tab

suspend fun serviceWaitCoroutine(viewModel: HomeViewModel) {
    val service = viewModel.service
    service.refresh()
}
