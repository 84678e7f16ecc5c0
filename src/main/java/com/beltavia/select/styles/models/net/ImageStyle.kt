/*
 * Network model for a style, with a numeric id and a name.
 */
package com.beltavia.select.styles.models.net

import com.beltavia.common.model.IData

data class ImageStyle(
        val styleId: Int = 0,
        val styleName: String? = ""
) : IData
