package app.ui.image.cache

import java.util.concurrent.ConcurrentHashMap

/** Server image URLs by image id and width hint, as the lists got them. */
object ImageCache {
    private val urls = ConcurrentHashMap<String, String>()

    private fun key(imageId: String?, width: Int) = "$imageId@$width"

    @JvmStatic
    fun put(imageId: String, url: String, width: Int) {
        urls[key(imageId, width)] = url
    }

    @JvmStatic
    fun get(imageId: String?, width: Int): String? = urls[key(imageId, width)]

    @JvmStatic
    fun getCachedUrl(imageId: String?, width: Int): String? = get(imageId, width)

    @JvmStatic
    fun getImagePath(imageId: String?, width: Int): String? = get(imageId, width)
}
