/*
 * Sets one string preference inside an open edit, storing an empty string when the value is null.
 */
package app.face.detect

import androidx.datastore.preferences.core.MutablePreferences
import app.util.CollectionUtils

class StoreWriter(
    private val entry: MutablePreferences,
    private val key: String,
    private val value: String?,
) {
    suspend operator fun invoke() = entry.set(CollectionUtils.stringKey(key), value ?: "")
}
