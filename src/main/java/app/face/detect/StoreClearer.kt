package app.face.detect

import androidx.datastore.preferences.core.MutablePreferences as a

class StoreClearer(private val entry: a) {
    /**
     * If entry.c() throws, a_3 is not cleared.
     */
    suspend operator fun invoke() {
        entry.clear()
    }
}
