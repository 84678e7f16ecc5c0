package app.face.detect

import androidx.datastore.preferences.core.MutablePreferences

class StoreClearer(private val entry: MutablePreferences) {
    /**
     * Removes every key of the preferences being edited.
     */
    suspend operator fun invoke() {
        entry.clear()
    }
}
