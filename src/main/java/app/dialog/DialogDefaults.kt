/*
 * Holds the shared fallback texts for dialogs; null means ConfirmDialog has no fallback button
 * labels.
 */
package app.dialog

object DialogDefaults {

    @JvmField
    var defaults: DialogTexts? = null

}
