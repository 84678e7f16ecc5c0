package com.beltavia.share

import android.content.Context
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.share.image.ShareImagesFragment
import androidx.startup.Initializer as b
import app.share.TextLoader
import share.image.loader.ShareImageLoader

class ShareInitializer : b<Unit> {
    override fun dependencies(): MutableList<Class<out b<*>>> {
        return arrayListOf()
    }

    override fun create(context: Context) {
        TextLoader.provider = ShareImageLoader()
        UrlRouter.registerRoute("iht://share/images", ShareImagesFragment::class.java.name, TranslucentReusingActivity::class.java)
    }
}
