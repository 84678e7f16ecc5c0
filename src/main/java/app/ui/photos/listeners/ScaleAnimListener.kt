/*
 * Copies each animator frame into the item's scaleView as scaleY; the animator must produce Float
 * values, or the cast throws.
 */
package app.ui.photos.listeners

import android.animation.ValueAnimator
import com.beltavia.select.photos.main.views.UploadPhotosItemView

internal class ScaleAnimListener(private val itemView: UploadPhotosItemView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        itemView.binding.scaleView.scaleY = scale
    }
}
