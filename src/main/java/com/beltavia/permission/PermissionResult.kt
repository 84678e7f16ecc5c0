package com.beltavia.permission

enum class PermissionResult {
    PERMISSION_GRANTED,
    PERMISSION_DENIED
}
