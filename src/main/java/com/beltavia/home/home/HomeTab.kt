/*
 * Names the two home screen tabs and maps a stored name back to one, defaulting to HOME.
 */
package com.beltavia.home.home

enum class HomeTab(val tabName: String) {
    HOME("home"),
    ME("me");

    companion object {
        fun fromName(name: String?): HomeTab =
            HomeTab.values().firstOrNull { it.tabName == name } ?: HOME
    }
}
