package com.beltavia.environment

/** The app's languages, by AppEnvironment.language2's code. */
enum class LanguageType(val desc: String) {
    ENGLISH("en"),
    CHINESE("cn"),
    JAPANESE("ja"),
    KOREAN("ko")
}
