/*
 * Registers two router paths at app startup so their URLs open the generated-images list fragment
 * and the image detail fragment, each identified by class name.
 */
package com.beltavia.generated.images

import android.content.Context

import androidx.startup.Initializer

import app.router.UrlRouter

import com.beltavia.generated.images.detail.ImageDetailFragment

class GenerateImagesInitializer : Initializer<Unit> {
    /**
     * An empty list means App Startup runs this initializer without waiting on any other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        UrlRouter.registerRoute(
            "iht://generated/images",
            GeneratedImagesFragment::class.java.name,
            null
        )

        UrlRouter.registerRoute(
            "iht:///generated/image/detail",
            ImageDetailFragment::class.java.name,
            null
        )
    }
}
