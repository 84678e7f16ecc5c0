/*
 * Reads and writes single keys of one preferences DataStore on the application context; get is the
 * same as read.
 */
package com.beltavia.core.storage.kv

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.context.AppContext
import kotlinx.coroutines.flow.first

/** The app's key-value preferences, in one DataStore. */
object KvStore {
    /**
     * The delegate keeps a single DataStore for the file, as DataStore requires.
     */
    private val Context.kvStore by preferencesDataStore(name = "kv_store")

    /**
     * Takes the current snapshot; an absent key gives null.
     */
    suspend fun <T> read(key: Preferences.Key<T>): T? = AppContext.application.kvStore.data.first()[key]

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        AppContext.application.kvStore.edit { it[key] = value }
    }

    suspend fun <T> get(key: Preferences.Key<T>): T? = read(key)
}
