/*
 * A tab is either Idle or selected with a chosen HomeTab.
 */
package com.beltavia.home.home.tab

import com.beltavia.home.home.HomeTab

sealed interface TabState {

    object Idle : TabState

    class TabSelected(val selectedTab: HomeTab) : TabState
}
