/*
 * Pauses and resumes the view's imageAnimator on ON_PAUSE and ON_RESUME of the observed lifecycle.
 * The ?. calls skip views whose imageAnimator is null, and every other lifecycle event is ignored.
 */
package app.select.styles.typed

import androidx.lifecycle.Lifecycle
import com.beltavia.select.styles.adapter.RecommendStyleItemView
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorLifecycleObserver(val view: RecommendStyleItemView): LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                view.imageAnimator?.pause()
            }
            Lifecycle.Event.ON_RESUME -> {
                view.imageAnimator?.resume()
            }
            else -> {

            }
        }
    }
}
