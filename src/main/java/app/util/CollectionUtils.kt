package app.util

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.collection.ArrayMap

object CollectionUtils {
    @JvmStatic
    fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> =
        ArrayMap<K, V>(pairs.size).apply { pairs.forEach { put(it.first, it.second) } }

    @JvmStatic
    fun findLifecycleOwner(view: android.view.View): androidx.lifecycle.LifecycleOwner? =
        view.findViewTreeLifecycleOwner()
    fun preferencesDataStore(name: String) = androidx.datastore.preferences.preferencesDataStore(name)

    @JvmStatic
    fun stringKey(name: String) = androidx.datastore.preferences.core.stringPreferencesKey(name)
}
