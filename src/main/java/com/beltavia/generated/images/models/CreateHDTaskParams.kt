/*
 * Pairs a source task id with a mini image id.
 */
package com.beltavia.generated.images.models

import com.beltavia.common.model.IData

data class CreateHDTaskParams(
    val srcTaskId: Int,
    val miniImgId: String,
): IData
