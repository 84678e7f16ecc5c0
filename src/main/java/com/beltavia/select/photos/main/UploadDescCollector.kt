/*
 * Rebuilds the photo slots when a new slot count arrives. It sets the description text with that
 * count, discards all item views and adds that many empty slots, which PhotoListCollector then
 * rebinds in place.
 */
package com.beltavia.select.photos.main

import app.context.AppContext
import app.velvorix.StringIds
import com.beltavia.select.photos.main.views.UploadPhotosItemView
import kotlinx.coroutines.flow.FlowCollector

class UploadDescCollector(
    private val fragment: UploadPhotosFragment
) : FlowCollector<@JvmSuppressWildcards Int> {
    override suspend fun emit(value: Int) {
        val desc = value.let {
            AppContext.instance.getString(
                StringIds.iht_upload_photos_desc,
                it
            )
        }
        fragment.binding.detailDescView.text = desc
        val uploadPhotosView = fragment.binding.uploadPhotosView
        uploadPhotosView.removeAllViews()

        // Only slot 0 gets the add-photo click, and a count of zero or less adds no views.
        for (index in 0 until value) {
            val itemView = UploadPhotosItemView(uploadPhotosView.context)
            itemView.bind(
                onClickAdd = if (index == 0) uploadPhotosView.onClickAddPhoto else null
            )
            uploadPhotosView.addView(itemView)
        }
    }
}
