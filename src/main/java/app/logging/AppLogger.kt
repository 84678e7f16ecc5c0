package app.logging

import android.app.Application
import timber.log.Timber

/** The app's logger: a tag set by tag() applies to the next message; messages go through Timber. */
object AppLogger {
    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    var application: Application? = null

    private var nextTag: String? = null

    /** The logger itself, for callers that write Log.logger.d(...). */
    val logger: AppLogger get() = this

    @JvmStatic
    fun tag(tag: String): AppLogger = apply { nextTag = tag }

    private fun tree(): Timber.Tree = nextTag?.let { nextTag = null; Timber.tag(it) } ?: Timber.asTree()

    @JvmStatic
    fun d(message: String) = tree().d(message)

    @JvmStatic
    fun debug(message: String) = d(message)

    @JvmStatic
    fun info(message: String) = tree().i(message)

    @JvmStatic
    fun warning(message: String) = tree().w(message)

    @JvmStatic
    fun e(message: String) = tree().e(message)

    @JvmStatic
    fun e(t: Throwable, message: String) = tree().e(t, message)

    @JvmStatic
    fun logException(t: Throwable, message: String) = e(t, message)

    @JvmStatic
    fun log(message: String) = d(message)

    @JvmStatic
    fun setTag(tag: String): AppLogger = tag(tag)

    @JvmStatic
    fun error(t: Throwable, message: String) = e(t, message)

    @JvmStatic
    fun logError(t: Throwable, message: String) = e(t, message)

    @JvmStatic
    fun info(tag: String, message: String) = tag(tag).info(message)

    @JvmStatic
    fun warn(tag: String, message: String) = tag(tag).warning(message)

    @JvmStatic
    fun warn(message: String) = warning(message)

    @JvmStatic
    fun verbose(message: String) = tree().v(message)

    @JvmStatic
    fun error(t: Throwable, tag: String, message: String) = tag(tag).e(t, message)

    @JvmStatic
    fun logInfo(message: String) = info(message)

    @JvmStatic
    fun logWarning(message: String) = warning(message)

    @JvmStatic
    fun logError(message: String) = e(message)

    /** Whether a message that fails to format is caught and logged rather than thrown. */
    @JvmStatic
    var catchFormatErrors: Boolean = true
}
