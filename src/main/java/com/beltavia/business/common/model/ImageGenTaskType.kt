package com.beltavia.business.common.model

/** The kind of a generation task: the first one also trains the user's model. */
enum class ImageGenTaskType(val type: String) {
    UNKNOWN("unknown"),
    IMAGE_GEN("imageGen"),
    IMAGE_GEN_FOR_TRAINING("imageGenForTraining");

    companion object {
        fun from(type: String?): ImageGenTaskType = values().firstOrNull { it.type == type } ?: UNKNOWN

        fun fromType(type: String?): ImageGenTaskType = from(type)
    }

    fun isImageGenTask(): Boolean = this != UNKNOWN
}
