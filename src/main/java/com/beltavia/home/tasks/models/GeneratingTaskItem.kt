/*
 * Task item for a generation still in progress; remainMins defaults to 0.
 */
package com.beltavia.home.tasks.models

import i.f.h.q.model.ImageTaskItem
import com.beltavia.common.model.IData

data class GeneratingTaskItem(val remainMins: Int = 0) : ImageTaskItem(), IData
