package com.beltavia.select.styles.models.net

import com.beltavia.common.model.IData

/**
 * @description data in [RecommendStyleInfo]
 */
data class RecommendStyleNetItem(
    val style: ImageStyle?,
    val desc : String?  = "",
    val showImgId : String? = "",
    val showLargeImage : Boolean = false,
    var defaultSelected: Boolean = false
) : IData
