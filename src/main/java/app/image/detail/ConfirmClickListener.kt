/*
 * Confirms HD creation from the dialog: records the don't-ask-again choice, starts creation, then
 * dismisses.
 */
package app.image.detail

import android.view.View

class ConfirmClickListener(
    private val dialog: CreateHdConfirmDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.recordDisabledConfirmAlert()
        dialog.onClickConfirmCreateHD()
        dialog.dismiss()
    }
}
