/*
 * Base fragment that gives subclasses optional local broadcast reception, a confirm dialog, a
 * loading dialog and back handling. onCreate registers a receiver for the actions returned by
 * getBroadcastActions. onDestroy unregisters that receiver and dismisses both dialogs, so all
 * three live from onCreate to onDestroy. Back presses and setResultAndFinish both go through
 * finishActivity, which subclasses can override to run work before the host activity finishes.
 */
package com.beltavia.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.broadcast.LocalBroadcaster
import app.dialog.ui.ConfirmDialog
import app.dialog.ui.DialogInfo
import app.dialog.ui.LoadingDialog
import app.logging.AppLogger

abstract class BaseFragment : Fragment(), PopupCallbacks {

    /**
     * Uses the runtime subclass's simple name, so log lines show the concrete fragment.
     */
    val TAG: String = this::class.java.simpleName
    override val logTag: String = TAG

    /**
     * Lazy so that the same receiver instance is registered and later unregistered; it forwards
     * every intent to onBroadcastReceived.
     */
    private val innerBroadcastReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onBroadcastReceived(intent)
            }
        }
    }

    /**
     * Stays null when getBroadcastActions returns null, and then onDestroy unregisters nothing.
     */
    private var broadcastManager: LocalBroadcaster? = null

    open fun getBroadcastActions(): Array<String>? = null

    open fun onBroadcastReceived(intent: Intent?) {}

    override fun getReceiverFilters(): Pair<BroadcastReceiver, Array<out String>>? = null

    private var loadingDialog: LoadingDialog? = null

    private var dialog: Dialog? = null

    private var isLightSystemBar = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        getBroadcastActions()?.let { actions ->
            broadcastManager = LocalBroadcaster(requireContext()).apply {
                registerReceiver(innerBroadcastReceiver, actions)
            }
        }
        // A missing arguments bundle and a missing key both give false.
        isLightSystemBar = arguments?.getBoolean("is_activity_light_system_bar", false) ?: false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        AppLogger.tag(TAG)
        AppLogger.e("onViewCreated $bundle")
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager?.unregisterReceiver(innerBroadcastReceiver)
        dialog?.dismiss()
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        AppLogger.tag(TAG)
        AppLogger.e("onDestroyView")
        super.onDestroyView()
    }

    override fun restoreState(bundle: Bundle?) {
        // 默认不从bundle恢复状态
    }

    /**
     * Always consumes the back press by returning true after finishActivity.
     */
    override fun handleBackPress(): Boolean {
        finishActivity()
        return true
    }

    open fun finishActivity() {
        activity?.finish()
    }

    /**
     * The result is set on the host before finishActivity, so an override that delays finishing
     * still delivers it.
     */
    open fun setResultAndFinish(resultCode: Int, intent: Intent? = null) {
        activity?.setResult(resultCode, intent)
        finishActivity()
    }

    fun showDialog(
        title: String,
        desc: CharSequence? = null,
        confirmText: String? = null,
        confirmAction: (() -> Unit)? = null,
        cancelText: String? = null,
        cancelAction: (() -> Unit)? = null,
        cancelable: Boolean = false,
        showCancelBtn: Boolean = true,
    ) {
        // Returns without showing anything when the fragment is detached or the host is finishing;
        // otherwise the previous confirm dialog is dismissed, so only one is held at a time.
        val hostActivity = activity ?: return
        if (hostActivity.isFinishing) return
        dialog?.dismiss()
        dialog = ConfirmDialog(hostActivity).apply {
            showInfo(
                DialogInfo(
                    title = title,
                    desc = desc,
                    confirmText = confirmText,
                    confirmAction = confirmAction,
                    cancelText = cancelText,
                    cancelAction = cancelAction,
                    cancelable = cancelable,
                    showCancelBtn = showCancelBtn,
                )
            )
        }
    }

    fun showLoading(loadingMessage: String = "") {
        val hostActivity = activity ?: return
        if (hostActivity.isFinishing) return
        // If a loading dialog is already showing, its message is updated in place and the message
        // view is hidden when the text is blank. Otherwise a new dialog replaces the reference,
        // and FLAG_NOT_FOCUSABLE keeps its window from taking focus.
        loadingDialog?.takeIf { it.isShowing }?.apply {
            binding.loadingMsg.apply {
                isVisible = loadingMessage.isNotBlank()
                text = loadingMessage
            }
        } ?: LoadingDialog(hostActivity).apply {
            message = loadingMessage
            this.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            showDialog()
            loadingDialog = this
        }
    }

    /**
     * Keeps the reference after dismissing, so the next showLoading finds it not showing and
     * creates a new dialog.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

}
