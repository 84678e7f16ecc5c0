package com.beltavia.home.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.host.AppFeatures
import app.host.ServiceLocator
import com.beltavia.home.home.HomeTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeViewModel(
    selectedTab: HomeTab,
    launchFrom: String?,
) : ViewModel() {

    val syncStateFlow: MutableStateFlow<TabState> = MutableStateFlow(TabState.Idle)
    internal val service: AppFeatures
            by lazy { ServiceLocator.resolve(AppFeatures::class.java) }

    val syncState: StateFlow<TabState> = syncStateFlow

    var selectedTab: HomeTab = selectedTab

    var retryCount: Int = 0

    fun launchSync(): Job = viewModelScope.launch {
        if (service.isEnabled().not()) {
            syncStateFlow.value = TabState.Idle
            return@launch
        }
        // Proceed only if a retry is pending or the service reports blocked; otherwise stay Idle.
        if ((retryCount > 0 || service.isBlocked()).not()) {
            syncStateFlow.value = TabState.Idle
            return@launch
        }
        syncStateFlow.value = TabState.TabSelected(selectedTab = selectedTab)
        // With no retry pending, only the state is emitted and the status is not refreshed.
        if (retryCount <= 0) {
            return@launch
        }
        service.refresh()
        // Still blocked after the refresh, so the retry counter is cleared.
        if (service.isBlocked()) {
            retryCount = 0
        }
    }

    init {
        // A push launch overrides the constructor tab with ME.
        when (launchFrom) {
            "push" -> this.selectedTab = HomeTab.ME
            else -> { }
        }
    }
}
