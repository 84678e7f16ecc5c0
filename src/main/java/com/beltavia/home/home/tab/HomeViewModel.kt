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

    var createdTaskId: Int = 0

    fun launchSync(): Job = viewModelScope.launch {
        if (service.isEnabled().not()) {
            syncStateFlow.value = TabState.Idle
            return@launch
        }
        // Proceed only if a task was just created or the service reports blocked; otherwise stay Idle.
        if ((createdTaskId > 0 || service.isBlocked()).not()) {
            syncStateFlow.value = TabState.Idle
            return@launch
        }
        syncStateFlow.value = TabState.TabSelected(selectedTab = selectedTab)
        // With no created task pending, only the state is emitted and the status is not refreshed.
        if (createdTaskId <= 0) {
            return@launch
        }
        service.refresh()
        // Still blocked after the refresh, so the created task id is cleared.
        if (service.isBlocked()) {
            createdTaskId = 0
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
