package app.common.util

import app.context.AppContext
import java.io.File

/** The app's cache directory, and deleting files and directories in it. */
object CacheDirProvider {
    @JvmStatic
    fun get(): File = AppContext.application.cacheDir

    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
