package com.beltavia.environment

/** The store channel that the app was published through. */
enum class AppChannel(val type: String) {
    DEFAULT("default"),
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    TENCENT("tencent")
}
