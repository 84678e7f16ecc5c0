package app.face.detect

import android.content.Context
import app.core.AppContext
import com.xiaomi.push.dg
import g.l.c.h_2
import g.l.d.f.d
import l.a.e2.b
import l.a.e2.c
import util.CollectionUtils

object UploadStore {
    private val Context.dataStore by CollectionUtils.preferencesDataStore("upload_photos")

    /**
     * Lazy, so the application context is read only on first use.
     */
    val registry: h_2<d> by lazy { AppContext.getApplication().dataStore }

    suspend fun fetchValue(key: String): String? =
        dg.d0(PreferenceFlow(registry.c(), key))


    /**
     * Maps each emitted preferences snapshot to the string stored under key; the value may be
     * null.
     */
    class PreferenceFlow(
        private val upstream: b<d>,
        private val key: String,
    ) : b<String?> {
        override suspend fun a(collector: c<String?>) =
            upstream.a(object : c<d> {
                override suspend fun f(value: d) =
                    collector.f(value.b(CollectionUtils.stringKey(key)))
            })

    }
}
