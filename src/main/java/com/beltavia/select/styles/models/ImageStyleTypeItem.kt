/*
 * Named group of style items, used as the list entries in ImageStyleResp.genderStyles.
 */
package com.beltavia.select.styles.models

import com.beltavia.common.model.IData

data class ImageStyleTypeItem(
    val typeName: String? = null,
    val styles: List<ImageStyleItem>? = null
) : IData
