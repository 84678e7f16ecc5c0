/*
 * Maps each permission type to the runtime permissions to request on the running Android version;
 * an empty array means there is nothing to ask for on that version.
 */
package app.permission

import android.Manifest
import android.os.Build

/** The runtime permissions a feature needs. */
enum class PermissionType {
    NOTIFICATION,
    STORAGE;

    fun permissions(): Array<String> = when (this) {
        NOTIFICATION ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
        STORAGE ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyArray() else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
