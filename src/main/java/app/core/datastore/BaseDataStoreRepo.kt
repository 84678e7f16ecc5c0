package app.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first

/** A repo over one typed DataStore of the application: load it once, then read and save. */
abstract class BaseDataStoreRepo<T> {
    abstract val repoName: String
    abstract val Context.store: DataStore<T>

    private var context: Context? = null

    /** Binds the repo to the application and reads the stored value once. */
    suspend fun load(context: Context): T? {
        this.context = context.applicationContext
        return read()
    }

    /** Null until load() has bound the repo. */
    suspend fun read(): T? = context?.store?.data?.first()

    suspend fun save(value: T) {
        context?.store?.updateData { value }
    }
}
