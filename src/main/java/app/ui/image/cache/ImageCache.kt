package app.ui.image.cache

import java.util.concurrent.ConcurrentHashMap

/** Server image URLs by image id and width hint, as the lists got them. */
object ImageCache {
    private val urls = ConcurrentHashMap<String, String>()

    private fun cacheKey(imageId: String?, width: Int) = "$imageId@$width"

    @JvmStatic
    fun put(key: String, url: String, maxWidthHint: Int) {
        urls[cacheKey(key, maxWidthHint)] = url
    }

    @JvmStatic
    fun get(imageId: String?, width: Int): String? = urls[cacheKey(imageId, width)]

    @JvmStatic
    fun getCachedUrl(imageId: String?, width: Int): String? = get(imageId, width)

    @JvmStatic
    fun getImagePath(imageId: String?, width: Int): String? = get(imageId, width)
}
