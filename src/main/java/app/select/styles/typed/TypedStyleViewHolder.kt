/*
 * Shows one typed style cell: an image loaded from showImgId, the name label, and an add or remove
 * icon chosen by selection, with a click listener built from this holder and the model. A full
 * bind also sends a display log event, while a payload bind refreshes only the views named by the
 * change codes from TypedStyleDiffCallback.
 */
package app.select.styles.typed

import androidx.transition.CanvasUtils
import app.list.adapter.ItemViewHolder
import app.list.loadmore.ViewTyped
import app.logging.event.LogEvent
import app.style.select.DrawableIds
import app.ui.styles.views.StyleSelectorBinding
import coil.load
import com.beltavia.select.styles.models.group.StyleGroupType
import styles.select.model.items.TypedStyleItem

class TypedStyleViewHolder(
    val binding: StyleSelectorBinding,
    val itemClickListener: (Int, Boolean) -> Unit
) : ItemViewHolder<TypedStyleItem>(binding.root) {

    override fun bind(model: TypedStyleItem) {
        // The image is loaded into imageViewTarget rather than straight into imageView.
        binding.imageContainer.imageView.load(CanvasUtils.imageUrl(model.showImgId, 0, 0, 6)) {
            target(binding.imageContainer.imageViewTarget)
        }
        binding.labelView.text = model.name

        binding.root.setOnClickListener(GroupStyleToggleClickListener(this, model))

        binding.iconImageView.setImageResource(
            if (model.selected) {
                DrawableIds.iht_typed_style_item_remove
            } else {
                DrawableIds.iht_typed_style_item_add
            }
        )

        // Sent on every full bind, including rebinds of a recycled holder, but not on payload
        // binds.
        LogEvent(null)
            .apply { addParam("status", StyleGroupType.TYPED_GROUP.frogValue) }
            .send("/event/StyleSelect/Cell/Display")
    }

    override fun bindWithPayload(model: TypedStyleItem, payloads: List<Int>) {
        // The listener is replaced on each payload bind so that a click sees the latest model
        // rather than the one captured at the last full bind.
        binding.root.setOnClickListener(GroupStyleToggleClickHandler(this, model))

        if (payloads.contains(1)) {
            binding.iconImageView.setImageResource(
                if (model.selected) {
                    DrawableIds.iht_typed_style_item_remove
                } else {
                    DrawableIds.iht_typed_style_item_add
                }
            )
        }

        if (payloads.contains(3)) {
            binding.labelView.text = model.name
        }

        if (payloads.contains(2)) {
            binding.imageContainer.imageView.load(CanvasUtils.imageUrl(model.showImgId, 0, 0, 6)) {
                target(binding.imageContainer.imageViewTarget)
            }
        }
    }
}
