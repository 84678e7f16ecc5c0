/*
 * Response of the task-detail query: a list of task items, possibly null.
 */
package com.beltavia.home.tasks.models

import i.f.h.q.model.ImageTaskItem
import com.beltavia.common.model.IData

class TasksDetail(val taskList: List<ImageTaskItem>? = null): IData
