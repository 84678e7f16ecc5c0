/*
 * Turns each PickerAction into a UI effect on the upload fragment: a confirm dialog for Back, a
 * UrlRouter route for Close, Open, Pick and Preview, and nothing for Reset. Routes that carry
 * arguments put them in a Bundle and pass one of the fragment's launchers: chooseLauncher,
 * pickImagesLauncher or recordLauncher.
 */
package com.beltavia.select.photos.main

import android.os.Bundle
import app.velvorix.StringIds
import app.io.StringResources
import app.photos.upload.ui.LoadUploadedPhotosLambda
import app.photos.upload.ui.RefreshUploadableLambda
import app.router.UrlRouter
import com.beltavia.router.TransitionAnimStyle
import com.beltavia.select.photos.event.PickerAction
import kotlinx.coroutines.flow.FlowCollector

class UploadEventCollector(
    private val fragment: UploadPhotosFragment
) : FlowCollector<PickerAction> {
    override suspend fun emit(value: PickerAction) {
        // Back asks for confirmation: confirming runs LoadUploadedPhotosLambda and cancelling runs
        // RefreshUploadableLambda, both given the fragment.
        when (value) {
            is PickerAction.Back -> {
                // The second dialog parameter is left at its default
                fragment.showDialog(
                    StringResources.getString(StringIds.iht_upload_photos_modify_anchor_confirm_title),
                    confirmText = StringResources.getString(StringIds.iht_upload_photos_modify_anchor_confirm_ok),
                    confirmAction = LoadUploadedPhotosLambda(fragment),
                    cancelText = StringResources.getString(StringIds.iht_upload_photos_modify_anchor_confirm_cancel),
                    cancelAction = RefreshUploadableLambda(fragment)
                )
            }

            is PickerAction.Close -> UrlRouter.openUrlFromFragment(
                fragment,
                "iht://homepage"
            )

            is PickerAction.Open -> {
                val bundle = Bundle()
                // Open forwards value.from under keyfrom and launches the anchor photo route
                // through chooseLauncher.
                bundle.putString("keyfrom", value.from)
                UrlRouter.openUrlFromFragment(
                    fragment,
                    "iht://upload/anchor/photo",
                    fragment.chooseLauncher,
                    bundle
                )
            }

            PickerAction.Reset -> {
                // nothing todo
            }

            is PickerAction.Pick -> {
                // Pick passes minCount, maxCount and the currently selected URIs, then opens the
                // picker route through pickImagesLauncher with the modal transition style.
                val bundle = Bundle()
                bundle.putInt(
                    "min_select_photo_count",
                    value.minCount
                )
                bundle.putInt(
                    "max_select_photo_count",
                    value.maxCount
                )
                bundle.putStringArray(
                    "selected_images",
                    value.selectedImageUris
                )
                UrlRouter.openUrlFromFragment(
                    fragment,
                    "iht://photos/picker",
                    fragment.pickImagesLauncher,
                    bundle,
                    TransitionAnimStyle.MODAL.styleValue
                )
            }

            is PickerAction.Preview -> {
                val bundle = Bundle()
                // The task type is copied from this fragment's own arguments. It is null when
                // there are no arguments or the key is absent, and putString stores that null as
                // it is.
                bundle.putString(
                    "image_generate_task_type",
                    fragment.arguments?.getString(
                        "image_generate_task_type"
                    )
                )
                bundle.putStringArray(
                    "uploaded_image_ids",
                    value.imageIds
                )
                // Preview opens the style selector through recordLauncher with the uploaded image
                // IDs.
                UrlRouter.openUrlFromFragment(
                    fragment,
                    "iht://selector/style",
                    fragment.recordLauncher,
                    bundle
                )
            }
        }
    }
}
