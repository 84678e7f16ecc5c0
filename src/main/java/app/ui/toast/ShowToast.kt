/*
 * A top-level showToast that passes the text to ToastThrottle.showToast.
 */
package app.ui.toast

fun showToast(text: String) = ToastThrottle.showToast(text)
