/*
 * Overlays show over, and hide from, a payment binding, and supply an icon.
 */
package app.overlay

import android.graphics.drawable.Drawable
import iht.payment.views.PaymentContentBinding

interface Overlay {
    fun show(binding: PaymentContentBinding, overlayId: Int)
    fun hide(binding: PaymentContentBinding)
    fun getIcon(): Drawable
}
