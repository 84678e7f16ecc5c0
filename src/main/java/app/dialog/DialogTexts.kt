package app.dialog

/** The texts of a dialog's buttons when the caller gives none. */
interface DialogTexts {
    fun confirmText(): String
    fun cancelText(): String
}
