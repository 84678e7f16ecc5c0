/*
 * Reads the installed package's version code and version name through AppContext.application,
 * which must be set before either call.
 */
package app.core

import androidx.core.content.pm.PackageInfoCompat
import app.context.AppContext

object AppInfo {
    @JvmStatic
    fun versionCode(): Long = AppContext.application.run {
        // PackageInfoCompat gives the long version code on every API level.
        PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
    }

    @JvmStatic
    fun getVersionName(): String = AppContext.application.run {
        // A null versionName is returned as "".
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
