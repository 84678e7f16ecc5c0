/*
 * Pairs a preTaskId with an optional list of image entries.
 */
package com.beltavia.select.photos.main.model

import com.beltavia.common.model.IData

data class VelvoRixResult(
    val preTaskId: Long,
    val images: List<VelvoRixItem>? = null
) : IData
