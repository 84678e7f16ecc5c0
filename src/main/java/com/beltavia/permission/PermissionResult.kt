package com.beltavia.permission

/** Granted; Need: refused, may be asked again; Denied: refused for good. */
enum class PermissionResult {
    Granted,
    Need,
    Denied
}
