package app.face.detect

import g.l.d.f.a
import util.CollectionUtils

class StoreWriter(
    private val entry: a,
    private val key: String,
    private val value: String?,
) {
    /**
     * Key and value are captured at construction; nothing is written until invoked.
     */
    suspend operator fun invoke() = entry.d(CollectionUtils.stringKey(key), value)
}
