package app.context

import android.app.Application
import android.content.Context

/** The application, reachable from code that has no Context at hand. Set first thing by IHTApplication. */
object AppContext {
    @JvmStatic
    lateinit var application: Application

    @JvmStatic
    val instance: Application get() = application

    @JvmStatic
    val context: Context get() = application

    @JvmStatic
    fun get(): Application = application

    @JvmStatic
    @JvmName("application")
    fun getInstance(): Application = application
}
