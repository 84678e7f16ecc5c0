package shared.modules.core.widget.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** A LinkMovementMethod that ignores a touch it cannot handle instead of crashing. */
class SafeLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean = try {
        super.onTouchEvent(widget, buffer, event)
    } catch (e: RuntimeException) {
        false
    }

    companion object {
        var instance: SafeLinkMovementMethod? = null
    }
}
