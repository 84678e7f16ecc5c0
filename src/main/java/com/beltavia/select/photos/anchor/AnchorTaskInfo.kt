package com.beltavia.select.photos.anchor

import com.beltavia.common.model.IData

/**
 * 打锚前task信息
 */
data class AnchorTaskInfo(
    val preTaskId: Int,
) : IData
