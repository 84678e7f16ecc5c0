package app.face.detect

import g.l.d.f.a

class StoreClearer(private val entry: a) {
    /**
     * If entry.c() throws, a_3 is not cleared.
     */
    suspend operator fun invoke() {
        entry.c()
        entry.a_3.clear()
    }
}
