/*
 * Registers the photo upload screens at startup: three URL routes open their fragments inside
 * TranslucentReusingActivity, then it sets up a demo photo info holder and a shared
 * PhotoUploadViewModel that is also published to the ServiceLocator as the ImageGenHandler.
 */
package com.beltavia.select.photos

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.beltavia.activity.TranslucentReusingActivity
import app.host.ImageGenHandler
import app.host.ServiceLocator
import app.router.UrlRouter
import com.beltavia.account.AccountInitializer
import app.velvorix.PhotoInfoHolder
import app.velvorix.PhotoUploadViewModel
import demo.PhotoUploadDemo
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment
import com.beltavia.select.photos.main.UploadPhotosFragment
import com.beltavia.select.photos.picker.ImagePickerFragment

class UploadPhotosInitializer : Initializer<Unit> {

    /**
     * AccountInitializer must finish first, as in ChinaPushInitializer.
     */
    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>(
        AccountInitializer::class.java
    )

    override fun create(context: Context) {
        // Each route maps a URL to a fragment class name hosted in the same activity type; routes
        // must be registered before any navigation to these URLs.
        UrlRouter.registerRoute(
            "iht://upload/photos",
            UploadPhotosFragment::class.java.name,
            TranslucentReusingActivity::class.java
        )
        UrlRouter.registerRoute(
            "iht://upload/anchor/photo",
            UploadAnchorPhotoFragment::class.java.name,
            TranslucentReusingActivity::class.java
        )
        UrlRouter.registerRoute(
            "iht://photos/picker",
            ImagePickerFragment::class.java.name,
            TranslucentReusingActivity::class.java
        )

        PhotoInfoHolder.photoInfo = PhotoUploadDemo()
        // The instance is created before the register call below, which reads it; reversing the
        // two lines would fail on an unset instance.
        PhotoUploadViewModel.instance = PhotoUploadViewModel(context.applicationContext as Application)
        // Code that resolves ImageGenHandler from the ServiceLocator gets this same view model.
        ServiceLocator.register(ImageGenHandler::class.java, PhotoUploadViewModel.instance)
    }

}
