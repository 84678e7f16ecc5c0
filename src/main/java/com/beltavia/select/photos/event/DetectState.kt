/*
 * States of the detection page; Progress carries valid and remaining counts.
 */
package com.beltavia.select.photos.event

sealed interface DetectState {
    object Idle : DetectState

    class Progress(val validCount: Int, val remainCount: Int) : DetectState

    object Detecting : DetectState

    object Failed : DetectState
}
