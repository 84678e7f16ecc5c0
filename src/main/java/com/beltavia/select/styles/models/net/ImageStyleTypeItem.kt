/*
 * Network model that names a style type and lists its styles.
 */
package com.beltavia.select.styles.models.net

import com.beltavia.common.model.IData

data class ImageStyleTypeItem(
        val typeName: String? = null,
        val styles: List<ImageStyleItem>? = null
) : IData
