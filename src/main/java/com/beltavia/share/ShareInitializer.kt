package com.beltavia.share

import android.content.Context
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.share.image.ShareImagesFragment
import g.y.b

class ShareInitializer : b<Unit> {
    override fun a(): MutableList<Class<out b<*>>> {
        return arrayListOf()
    }

    override fun b(context: Context) {
        UrlRouter.registerRoute("iht://share/images", ShareImagesFragment::class.java.name, TranslucentReusingActivity::class.java)
    }
}
