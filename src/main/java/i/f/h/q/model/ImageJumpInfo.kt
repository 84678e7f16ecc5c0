/*
 * Pairs an optional image id with an optional jump URL.
 */
package i.f.h.q.model

class ImageJumpInfo(
    val imageId: String? = null,
    val jumpUrl: String? = null
)
