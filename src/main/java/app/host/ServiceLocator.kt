/*
 * Maps interface classes to implementations. register stores one implementation per class. resolve
 * returns the registered one, or else builds and caches a no-op or default implementation for the
 * five known host interfaces, and throws for any other class.
 */
package app.host

import androidx.collection.ArrayMap

object ServiceLocator {
    @Suppress("UNCHECKED_CAST")
    private val registry: ArrayMap<Class<*>, Any?> = ArrayMap()
    @Suppress("UNCHECKED_CAST")
    private val defaults: ArrayMap<Class<*>, Any?> = ArrayMap<Class<*>, Any?>()

    @JvmStatic
    fun <T> register(clazz: Class<T>, impl: T?) {
        registry[clazz] = impl
    }

    @JvmStatic
    fun <T : Any> resolve(clazz: Class<T>): T {
        val registered = registry[clazz]
        // A registered null counts as absent, so register(clazz, null) brings back the fallback.
        if (registered != null) return registered as T
        // Each fallback is created once per class and reused on later calls. An unknown class
        // throws inside the lambda, before anything is cached.
        val defaultImpl = defaults.getOrPut(clazz) {
            when (clazz) {
                ImageGenHandler::class.java -> NoopImageGenHandler()
                ActivityLauncher::class.java -> NoopActivityLauncher()
                FragmentBridge::class.java -> DefaultFragmentBridge()
                AppFeatures::class.java -> NoopAppFeatures()
                QuotaProvider::class.java -> DefaultQuotaProvider()
                else -> throw IllegalArgumentException("illegal class ${clazz.name}")
            }
        }
        return defaultImpl as T
    }

    @JvmStatic
    fun <T : Any> getService(clazz: Class<T>): T = resolve(clazz)
}
