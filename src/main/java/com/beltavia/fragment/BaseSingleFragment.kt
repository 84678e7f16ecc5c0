/*
 * Base fragment for single-page screens. It implements Page by using the runtime class's simple
 * name as both page tag and log tag, and it handles back by finishing the host activity. It keeps
 * at most one loading dialog and one message dialog in fields, so repeated show calls reuse or
 * replace them, and onDestroy closes the loading dialog. Subclasses can return a callback-backed
 * receiver from getBroadcastMap through buildBroadcastMap.
 */
package com.beltavia.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.logging.AppLogger as Logger
import base.ui.page.Page
import app.dialog.ui.DialogInfo
import app.dialog.ui.LoadingDialog
import app.dialog.ui.ConfirmDialog as MessageDialog

abstract class BaseSingleFragment : Fragment(), Page {

    val tagName get() = logTag

    /**
     * Read from the runtime class, so each subclass gets its own name rather than this base
     * class's name.
     */
    private val logTag: String = javaClass.simpleName

    override fun getPageTag(): String {
        return tagName
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog still showing when onDestroy() runs.
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        Logger.tag(logTag)
        Logger.debug("onDestroyView")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.tag(logTag)
        Logger.debug("onViewCreated $savedInstanceState")
    }

    override fun onBackPressed(): Boolean {
        finishActivity()
        // Always returns true after finishing. Because finishActivity is open, a subclass override
        // also changes what back does.
        return true
    }

    override fun getBroadcastMap(): Pair<BroadcastReceiver, Array<String>>? = null

    /** Pairs a receiver that runs [callback] with the actions it listens to, for getBroadcastMap. */
    protected fun buildBroadcastMap(actions: Array<String>, callback: (Context?, Intent) -> Unit): Pair<BroadcastReceiver, Array<String>> =
        CallbackReceiver { callback(context, it) } to actions

    /**
     * The result is set before finish so that it is in place when the activity closes. Nothing
     * happens if the fragment has no activity.
     */
    open fun finishWithResult(resultCode: Int, data: Intent? = null) {
        activity?.setResult(resultCode, data)
        finishActivity()
    }

    open fun finishActivity() {
        activity?.finish()
    }

    protected var loadingDialog: LoadingDialog? = null

    protected var dialog: Dialog? = null

    fun showLoading(loadingMessage: String) {
        // Does nothing when the fragment is detached or its activity is finishing.
        val act = activity ?: return
        if (act.isFinishing) {
            return
        }
        val localLoadingDialog = loadingDialog
        // A dialog that is still showing only has its text replaced, so repeated calls keep one
        // dialog on screen. A dismissed dialog is replaced by a new instance.
        if (localLoadingDialog != null) {
            if (localLoadingDialog.isShowing) {
                localLoadingDialog.binding.loadingMsg.text = loadingMessage
                return
            }
        }
        loadingDialog = LoadingDialog(act).also {
            it.message = loadingMessage
            it.show()
        }
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    protected fun showDialog(title: String, message: CharSequence? = null, posText: String? = null, posAction: (() -> Unit)? = null, negText: String? = null, negAction: (() -> Unit)? = null, cancelable: Boolean = false, dismissOnBack: Boolean = true) {
        val act = activity ?: return
        if (act.isFinishing) {
            return
        }
        // The earlier dialog is dismissed first, so at most one message dialog from this fragment
        // is on screen.
        dialog?.dismiss()
        val info = DialogInfo(title, message, posText, posAction, negText, negAction, cancelable, dismissOnBack)
        val adialog = MessageDialog(act)
        // only shown when there is a title or a message to display
        if (info.title.isNullOrBlank().not() || info.message.isNullOrBlank().not()) {
            adialog.setCancelable(info.cancelable)
            adialog.dialogInfo = info
            adialog.show()
        }
        // Stored even when it was not shown, for example with a blank title and a null message.
        // The next call then dismisses this instance instead of an older one.
        dialog = adialog
    }

    /**
     * Forwards only the intent. The wrapper in buildBroadcastMap supplies the fragment's context
     * instead of the one given to onReceive.
     */
    private class CallbackReceiver(private val callback: ((Intent) -> Unit)) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            callback.invoke(intent)
        }
    }
}
