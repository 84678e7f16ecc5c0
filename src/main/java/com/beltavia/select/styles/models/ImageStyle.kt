/*
 * Data model pairing a numeric style id with a nullable display name.
 */
package com.beltavia.select.styles.models

import com.beltavia.common.model.IData

data class ImageStyle(
    val styleId: Int = 0,
    val styleName: String? = ""
) : IData
