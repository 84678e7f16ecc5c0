/*
 * Matches the existing slot views to a new ItemsState without adding or removing slots. The first
 * min(slots, items) slots get the items in order, and a later view whose URI from
 * ShowingImageUriGetter matches is moved forward. Any slots left over are reset, and only the
 * first of them keeps the add-photo click.
 */
package com.beltavia.select.photos.main

import androidx.core.view.children
import app.ui.photos.listeners.ShowingImageUriGetter
import com.beltavia.select.photos.event.ItemsState
import com.beltavia.select.photos.main.views.UploadPhotosItemView
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

class PhotoListCollector(
    private val fragment: UploadPhotosFragment
) : FlowCollector<ItemsState> {
    override suspend fun emit(value: ItemsState) {
        val uploadPhotosView = fragment.binding.uploadPhotosView
        val uploads = value.items

        // Lazily re-read from the current children on every lookup
        val showingUris =
            uploadPhotosView.children.map(ShowingImageUriGetter)

        // Items beyond the slot count are dropped, and a null list counts as empty, so every slot
        // is then reset.
        val count = min(
            uploadPhotosView.childCount,
            uploads?.size ?: 0
        )

        uploads?.take(count)?.forEachIndexed { index, item ->
            val matched = showingUris.indexOfFirst { it == item.uri }

            // Move a later view already showing this image into place instead of rebinding
            if (matched > index) {
                // Example: the getter yields [C, A, B] and the items are [C, A]. Index 0 finds C
                // at 2 and moves that view to slot 0, giving [C, A, B]. Index 1 then finds A at 1,
                // which is not later, so slot 1 is rebound in place. A match at -1 or at an
                // earlier index also rebinds in place.
                val matchedView = uploadPhotosView.getChildAt(
                    matched
                ) as? UploadPhotosItemView

                if (matchedView != null) {
                    uploadPhotosView.removeViewAt(matched)
                    matchedView.bind(photoItem = item)
                    uploadPhotosView.addView(matchedView, index)
                } else {
                    (uploadPhotosView.getChildAt(index) as? UploadPhotosItemView)?.bind(
                        photoItem = item
                    )
                }
            } else {
                (uploadPhotosView.getChildAt(index) as? UploadPhotosItemView)?.bind(
                    photoItem = item
                )
            }
        }

        for (index in count until uploadPhotosView.childCount) {
            (uploadPhotosView.getChildAt(index) as? UploadPhotosItemView)?.bind(
                onClickAdd = if (index == count) uploadPhotosView.onClickAddPhoto else null
            )
        }
    }
}
