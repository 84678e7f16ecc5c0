/*
 * Request body that WaitGenerateRepo.createTask posts to create a generation task.
 */
package com.beltavia.wait.models

import com.beltavia.common.model.IData

data class CreateGenerateTaskParams(
    val taskType: String,
    val sourceImgIds: List<String>,
    val styleIds: List<Int>,
    val gender: String,
): IData
