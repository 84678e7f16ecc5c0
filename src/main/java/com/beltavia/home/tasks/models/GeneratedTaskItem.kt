/*
 * Task item for a finished generation; images defaults to null when absent.
 */
package com.beltavia.home.tasks.models

import i.f.h.q.model.ImageTaskItem
import com.beltavia.business.common.model.GeneratedImageItem
import com.beltavia.common.model.IData

data class GeneratedTaskItem(val images: List<GeneratedImageItem>? = null) :
    ImageTaskItem(), IData
