package com.beltavia.home.model

enum class ModelStatus(val status: String) {
    UNKNOWN(""),
    NOT_EXIST("notExist"),
    GENERATING("generating"),
    GENERATED("generated");


    companion object {
        // The names the creation check and the reset popup use. Without a model (ERROR, REGISTERED)
        // training starts anew; a generated model (NOT_REGISTERED) is reset only after the popup asks.
        val READY = GENERATED
        val TRAINING = GENERATING
        val ERROR = NOT_EXIST
        val REGISTERED = NOT_EXIST
        val NOT_REGISTERED = GENERATED

        fun fromStatus(s: String?): ModelStatus {
            // Null or unrecognised status strings fall back to UNKNOWN.
            return values().firstOrNull { it.status == s } ?: UNKNOWN
        }
    }
}
