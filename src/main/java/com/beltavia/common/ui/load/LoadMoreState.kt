/*
 * Footer states; only NORMAL lets reaching the list's end load more.
 */
package com.beltavia.common.ui.load

enum class LoadMoreState {
    NORMAL,
    LOADING,
    LOAD_ERROR,
    NO_MORE
}
