/*
 * Persists one string per image id in a preferences DataStore named upload_photos, built lazily
 * from the application context on first use. Reads map each preferences snapshot to the value
 * under a key; writes and clearing run inside edit transactions through StoreWriter and
 * StoreClearer.
 */
package app.face.detect

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.context.AppContext
import app.util.CollectionUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

object UploadStore {
    private val Context.dataStore by CollectionUtils.preferencesDataStore("upload_photos")

    val store: DataStore<Preferences> by lazy { AppContext.application.dataStore }

    /**
     * Takes only the first snapshot: a missing key gives null, but a key saved with a null uri
     * reads back as an empty string.
     */
    suspend fun fetchValue(key: String): String? =
        PreferenceFlow(store.data, key).first()


    class PreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String,
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) =
            upstream.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) =
                    collector.emit(value[CollectionUtils.stringKey(key)])
            })

    }

    suspend fun saveUri(imageId: String, uri: String?) {
        store.edit { StoreWriter(it, imageId, uri)() }
    }

    suspend fun clearAll() {
        store.edit { StoreClearer(it)() }
    }
}
