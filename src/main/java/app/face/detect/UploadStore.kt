package app.face.detect

import android.content.Context
import androidx.datastore.core.DataStore as h_2
import androidx.datastore.preferences.core.Preferences as d
import androidx.datastore.preferences.core.edit
import app.context.AppContext
import app.util.CollectionUtils
import kotlinx.coroutines.flow.Flow as b
import kotlinx.coroutines.flow.FlowCollector as c
import kotlinx.coroutines.flow.first

object UploadStore {
    private val Context.dataStore by CollectionUtils.preferencesDataStore("upload_photos")

    /**
     * Lazy, so the application context is read only on first use.
     */
    val registry: h_2<d> by lazy { AppContext.application.dataStore }

    suspend fun fetchValue(key: String): String? =
        PreferenceFlow(registry.data, key).first()


    /**
     * Maps each emitted preferences snapshot to the string stored under key; the value may be
     * null.
     */
    class PreferenceFlow(
        private val upstream: b<d>,
        private val key: String,
    ) : b<String?> {
        override suspend fun collect(collector: c<String?>) =
            upstream.collect(object : c<d> {
                override suspend fun emit(value: d) =
                    collector.emit(value[CollectionUtils.stringKey(key)])
            })

    }

    suspend fun saveUri(imageId: String, uri: String?) {
        registry.edit { StoreWriter(it, imageId, uri)() }
    }

    suspend fun clearAll() {
        registry.edit { StoreClearer(it)() }
    }
}
