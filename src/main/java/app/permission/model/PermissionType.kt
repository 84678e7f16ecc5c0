package app.permission.model

import android.Manifest

enum class PermissionType(val permission: String) {
    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
