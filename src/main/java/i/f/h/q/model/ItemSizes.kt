/*
 * Lazily caches a third of the screen width, e.g. 1080px gives 360.
 */
package i.f.h.q.model

import app.util.DisplayUtils

/**
 * item尺寸的提供类
 */
object ItemSizes {

    val thumbnailWidth by lazy {
        DisplayUtils.displayMetrics().widthPixels / 3
    }
}
