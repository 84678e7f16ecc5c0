/*
 * Holds an image pair binding and the id last bound to it, which the adapter compares to skip
 * reloads.
 */
package app.image.detail

import androidx.recyclerview.widget.RecyclerView
import app.share.binding.ImagePairBinding

class ImageViewHolder(
    val binding: ImagePairBinding
) : RecyclerView.ViewHolder(binding.root) {
    var boundUrl: String? = null
}
