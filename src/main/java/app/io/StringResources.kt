/*
 * get and getStrings both delegate to getString, which reads the id from AppContext.application.
 */
package app.io

import app.context.AppContext

/** Strings of the application's resources. */
object StringResources {
    @JvmStatic
    fun getString(id: Int): String = AppContext.application.getString(id)

    @JvmStatic
    fun get(id: Int): String = getString(id)

    @JvmStatic
    fun getStrings(id: Int): String = getString(id)
}
