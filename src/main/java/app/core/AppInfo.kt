package app.core

import androidx.core.content.pm.PackageInfoCompat
import app.context.AppContext

object AppInfo {
    @JvmStatic
    fun versionCode(): Long = AppContext.application.run {
        PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
    }
}
