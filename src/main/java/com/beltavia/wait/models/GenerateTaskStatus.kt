package com.beltavia.wait.models

/** A generation task's status as the server names it. */
enum class GenerateTaskStatus(val status: String) {
    UNKNOWN("unknown"),
    GENERATING("generating"),
    FINISHED("finished"),
    FAILED("failed")
}
