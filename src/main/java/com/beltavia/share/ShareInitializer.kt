package com.beltavia.share

import android.content.Context
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.share.image.ShareImagesFragment
import androidx.startup.Initializer
import app.share.TextLoader
import share.image.loader.ShareImageLoader

class ShareInitializer : Initializer<Unit> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return arrayListOf()
    }

    override fun create(context: Context) {
        TextLoader.provider = ShareImageLoader()
        UrlRouter.registerRoute("iht://share/images", ShareImagesFragment::class.java.name, TranslucentReusingActivity::class.java)
    }
}
