/*
 * Returns the shared LinkMovementMethod, which lets ClickableSpans in a TextView react to taps.
 */
package app.text.link

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

object LinkMovementHelper {
    @JvmStatic
    fun create(): MovementMethod = LinkMovementMethod.getInstance()
}
