/*
 * Exposes the platform write-external-storage permission name as a compile-time constant.
 */
package app.modules.permission.util

import android.Manifest

object PermissionUtil {
    const val writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE
}
