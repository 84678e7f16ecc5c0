/*
 * Wraps a nullable ImageStyle with an image id and a mutable default-selection flag.
 */
package com.beltavia.select.styles.models

import com.beltavia.common.model.IData

data class ImageStyleItem(
    val style: ImageStyle?,
    val showImgId: String? = "",
    var defaultSelected: Boolean = false
) : IData
