package com.beltavia.home.model

enum class ModelStatus(val status: String) {
    UNKNOWN(""),
    NOT_EXIST("notExist"),
    GENERATING("generating"),
    GENERATED("generated");


    companion object {
        fun fromStatus(s: String?): ModelStatus {
            // Null or unrecognised status strings fall back to UNKNOWN.
            return values().firstOrNull { it.status == s } ?: UNKNOWN
        }
    }
}
