package com.beltavia.common.ui.load

enum class LoadMoreState {
    LOADING,
    IDLE,
    NO_MORE
}
