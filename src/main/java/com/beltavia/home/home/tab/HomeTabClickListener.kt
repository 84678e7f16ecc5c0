/*
 * Selects the HOME tab on click by storing it in the fragment's view model and emitting a
 * TabSelected state to sync observers.
 */
package com.beltavia.home.home.tab

import android.view.View
import com.beltavia.home.home.HomeFragment
import com.beltavia.home.home.HomeTab

internal class HomeTabClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        val homeTab = HomeTab.HOME
        viewModel.selectedTab = homeTab
        viewModel.syncStateFlow.value = TabState.TabSelected(selectedTab = homeTab)
    }
}
