/*
 * Handles the confirm button: dismisses the dialog first, then runs the info's optional confirm
 * action.
 */
package app.dialog.ui

import android.view.View

class ConfirmClickListener(private val dialog: ConfirmDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.info?.confirmAction?.invoke()
    }
}
