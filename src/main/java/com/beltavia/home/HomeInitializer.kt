/*
 * Registers the home module's pieces with shared singletons at app startup, through the
 * androidx.startup Initializer contract. It maps two URL routes, each to a fragment class name and
 * the activity that hosts it. It adds a Gson type adapter for ImageTaskItem, registers
 * TaskHomeManager as the FragmentBridge service and installs the task title formatter. It declares
 * no dependencies, so startup may run it in any order relative to other initializers.
 */
package com.beltavia.home

import android.content.Context
import app.feature.base.common.JsonUtils
import app.host.FragmentBridge
import app.host.ServiceLocator
import app.home.res.TaskHomeManager
import i.f.h.q.model.ImageTaskItem
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.home.home.HomeFragment
import com.beltavia.home.model.ResetModelFragment
import com.beltavia.home.tasks.models.ImageTaskStatus
import androidx.startup.Initializer
import app.home.res.TaskFormatterHolder
import app.home.tasks.format.TaskTitleFormatter
import com.beltavia.sixcolor.home.HomeActivity

class HomeInitializer : Initializer<Unit> {
    override fun create(context: Context): Unit {
        UrlRouter.registerRoute(
            "iht://homepage",
            HomeFragment::class.java.name,
            HomeActivity::class.java
        )
        UrlRouter.registerRoute(
            "iht://model/reset",
            ResetModelFragment::class.java.name,
            TranslucentReusingActivity::class.java
        )


        val adapter = ImageTaskStatus.deserializer
        // The shared builder is changed and the global Gson is rebuilt under a lock on the
        // JsonUtils class, so other code locking on that class never sees the builder updated
        // without the new gson.
        synchronized(JsonUtils::class.java) {
            val builder = JsonUtils.builder
            builder.registerTypeAdapter(ImageTaskItem::class.java, adapter)
            JsonUtils.gson = builder.create()
        }
        ServiceLocator.register(FragmentBridge::class.java, TaskHomeManager)
        // HomeAnimView reads getFrameIds from this provider lazily on first use; if the provider
        // is null then, its frame list is empty.
        TaskFormatterHolder.provider = TaskTitleFormatter()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf()
    }
}
