/*
 * Handles a Me tab click by storing ME as the view model's selected tab, then emitting a matching
 * TabSelected state.
 */
package com.beltavia.home.home.tab

import android.view.View
import com.beltavia.home.home.HomeFragment
import com.beltavia.home.home.HomeTab

internal class MeTabClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The view model is read from the fragment on every click.
        val viewModel = fragment.viewModel
        // Same as the Home tab listener, but selects ME.
        val homeTab = HomeTab.ME
        viewModel.selectedTab = homeTab
        viewModel.syncStateFlow.value = TabState.TabSelected(selectedTab = homeTab)
    }
}
