/*
 * Holds the QR code string and token returned by the share info request.
 */
package com.beltavia.share.image

import com.beltavia.common.model.IData

data class ShareInfo(
    val qrCode: String,
    val token: String) : IData
