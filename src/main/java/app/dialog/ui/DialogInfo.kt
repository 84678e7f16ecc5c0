/*
 * Carries the content, button labels, actions and cancel rules that ConfirmDialog reads.
 */
package app.dialog.ui

class DialogInfo(
    val title: String,
    val desc: CharSequence?,
    val confirmText:String?,
    val confirmAction: (() -> Unit)?,
    val cancelText: String?,
    val cancelAction: (() -> Unit)?,
    val cancelable: Boolean,
    val showCancelBtn: Boolean,
) {
    /**
     * Another name for desc.
     */
    val message: CharSequence? get() = desc
}
