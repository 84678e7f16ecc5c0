/*
 * Closes the HD confirmation dialog without recording a choice or starting creation.
 */
package app.image.detail

import android.view.View

class DismissClickListener(
    private val dialog: CreateHdConfirmDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
