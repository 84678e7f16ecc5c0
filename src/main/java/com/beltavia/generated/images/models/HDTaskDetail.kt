/*
 * Holds an HD image id, URL and raw status string, all empty by default.
 */
package com.beltavia.generated.images.models

import com.beltavia.common.model.IData

data class HDTaskDetail(
    val hdImageId: String? = "",
    val hdImageUrl: String? = "",
    val status: String? = "",
) : IData
