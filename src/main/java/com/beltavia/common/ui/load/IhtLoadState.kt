package com.beltavia.common.ui.load

enum class IhtLoadState {
    SHOW_CONTENT, LOADING, FAILED, EMPTY
}
