/*
 * Holds a task id, an image count and per-style image groups.
 */
package com.beltavia.generated.images.models

import com.beltavia.common.model.IData

class TaskDetails(
    val id: Int = 0,
    val imageCount: Int = 0,
    val styleDetailList: List<GeneratedImagesItem>? = null,
) : IData
