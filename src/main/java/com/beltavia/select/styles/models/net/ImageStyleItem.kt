package com.beltavia.select.styles.models.net

import com.beltavia.common.model.IData

/**
 * Network entry that pairs a style with its preview image id and a mutable default-selection flag.
 */
data class ImageStyleItem(
        val style: ImageStyle?,
        val showImgId: String? = "",
        var defaultSelected: Boolean = false
) : IData
