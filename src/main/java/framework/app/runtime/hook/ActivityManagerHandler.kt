/*
 * Forwards each call made on the proxy, with its arguments, to the base object.
 */
package framework.app.runtime.hook

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Passes every IActivityManager call on to the original instance. */
class ActivityManagerHandler(private val base: Any) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? = try {
        // Reflection may pass null args for a method without parameters, so an empty array is
        // passed instead.
        method.invoke(base, *(args ?: emptyArray()))
    } catch (e: InvocationTargetException) {
        // Callers get the base method's own exception, not the reflection wrapper.
        throw e.targetException
    }
}
