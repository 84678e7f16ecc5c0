package app.storage

import app.context.AppContext
import java.io.File

/** The app's cache folders: the cache dir itself, or a named folder in it (made on demand). */
object CacheDirProvider {
    val instance: CacheDirProvider get() = this

    fun getCacheDir(): File = AppContext.application.cacheDir

    fun getCacheDir(name: String): File = File(getCacheDir(), name).apply { mkdirs() }

    fun dirFor(name: String): File = getCacheDir(name)

    fun get(): File? = getCacheDir()

    fun deleteDir(dir: File) {
        dir.deleteRecursively()
    }

    fun clear(dir: File) = deleteDir(dir)

    fun deleteFile(path: String) {
        File(path).delete()
    }
}
