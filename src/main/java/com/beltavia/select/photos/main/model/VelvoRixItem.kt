/*
 * Image entry whose raw status text maps to a VelvoRixStatus, with unmatched or null text becoming
 * UNKNOWN.
 */
package com.beltavia.select.photos.main.model

import com.beltavia.common.model.IData

data class VelvoRixItem(
    val imageId: String? = "",
    val imageStatus: String? = "",
    val url: String? = "",
) : IData {

    /**
     * Declared in the body, so equals and copy ignore it.
     */
    private var _status: VelvoRixStatus? = null

    // Resolved from imageStatus on first access and cached
    val status: VelvoRixStatus
        get() {
            return _status ?: (VelvoRixStatus.values().find { it.text == imageStatus }
                ?: VelvoRixStatus.UNKNOWN).also {
                _status = it
            }
        }
}
