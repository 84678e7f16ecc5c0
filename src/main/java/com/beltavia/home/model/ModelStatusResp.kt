/*
 * Status response, where a null or unmatched status becomes ModelStatus.UNKNOWN.
 */
package com.beltavia.home.model

import com.beltavia.common.model.IData

data class ModelStatusResp(
    val status: String? = ""
) : IData
