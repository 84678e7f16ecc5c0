/*
 * One-off view effects that show or hide the loading indicator.
 */
package com.beltavia.select.photos.event

sealed interface ViewEffect {
    object HideLoading : ViewEffect
    object ShowLoading : ViewEffect
}
