/*
 * Static shortcuts to AndroidX Kotlin helpers: an ArrayMap from pairs, a view's tree lifecycle
 * owner, DataStore preference delegates and keys, and a ViewGroup's children.
 */
package app.util

import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.collection.ArrayMap

object CollectionUtils {
    /**
     * Sized to the pair count up front; when a key repeats, the last pair's value wins.
     */
    @JvmStatic
    fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> =
        ArrayMap<K, V>(pairs.size).apply { pairs.forEach { put(it.first, it.second) } }

    @JvmStatic
    fun findLifecycleOwner(view: android.view.View): androidx.lifecycle.LifecycleOwner? =
        view.findViewTreeLifecycleOwner()
    fun preferencesDataStore(name: String) = androidx.datastore.preferences.preferencesDataStore(name)

    @JvmStatic
    fun stringKey(name: String) = androidx.datastore.preferences.core.stringPreferencesKey(name)

    @JvmStatic
    fun childViews(group: android.view.ViewGroup): Sequence<android.view.View> = group.children
}
