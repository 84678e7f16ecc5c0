package com.beltavia.home.home

/** The pages that the home shows in its tab containers. */
enum class HomeSubType(val fragmentTag: String, val fragmentClassName: String, val tab: HomeTab) {
    FRESH_USER("fresh_user", "com.beltavia.home.fresh.FreshUserFragment", HomeTab.HOME),
    STYLE_SELECT("style_select", "com.beltavia.select.styles.StyleSelectFragment", HomeTab.HOME),
    IMAGE_TASKS("image_tasks", "com.beltavia.home.tasks.ImageTasksFragment", HomeTab.ME)
}
