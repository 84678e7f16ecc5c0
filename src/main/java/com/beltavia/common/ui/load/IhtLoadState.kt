/*
 * States of IhtLoadStateView; only SHOW_CONTENT hides it and shows content.
 */
package com.beltavia.common.ui.load

enum class IhtLoadState {
    LOADING,
    EMPTY,
    FAILED,
    SHOW_CONTENT
}
