/*
 * Response model carrying minimum and maximum choose counts, a flat list of all styles, and typed
 * style groups keyed by gender string.
 */
package com.beltavia.select.styles.models

import com.beltavia.common.model.IData

data class ImageStyleResp(
    val minChooseCount: Int = 0,
    val maxChooseCount: Int = 0,
    val totalStyles: List<ImageStyleItem>? = null,
    val genderStyles: Map<String, List<ImageStyleTypeItem>>? = null
) : IData
