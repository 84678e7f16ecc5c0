package com.beltavia.business.common.model

import com.beltavia.common.model.IData

/** One generated image as the server sends it: the small image and, once made, its HD version. */
data class GeneratedImageItem(
    val imageId: String? = null,
    val imageUrl: String? = null,
    val hdImageId: String? = null,
    val hdImageUrl: String? = null,
    var isHD: Boolean = false,
) : IData
