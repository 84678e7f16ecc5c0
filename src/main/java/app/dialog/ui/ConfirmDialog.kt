/*
 * Shows a modal confirmation dialog with a title, a description and one or two buttons, all driven
 * by a DialogInfo. Callers pass the info to showInfo, which copies its cancelable flag and then
 * shows the dialog. onCreate reads info when the dialog is created, so info must be set before
 * then. Button labels come from the info or else from DialogDefaults, and the two click listeners
 * read info back to run the matching action.
 */
package app.dialog.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogDefaults
import app.dialog.R
import app.dialog.databinding.ConfirmBinding
import app.io.window.WindowUtils
import app.text.link.LinkMovementHelper
import com.beltavia.common.ui.dialog.BaseDialog

class ConfirmDialog : BaseDialog {
    /**
     * Inflated once, on first access; requireView throws with the resource name when an id is
     * missing, so the layout and these ids must stay in step.
     */
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.iht_confirm_dialog, null, false)
        // Each required view must exist in the inflated layout
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val descView = requireView<TextView>(R.id.descView)
        val dialogContainer = requireView<ConstraintLayout>(R.id.dialogContainer)
        val dividerView = requireView<View>(R.id.dividerView)
        val negativeBtn = requireView<TextView>(R.id.negativeBtn)
        val positiveBtn = requireView<TextView>(R.id.positiveBtn)
        val root = view as FrameLayout
        val titleView = requireView<TextView>(R.id.titleView)
        val verticalDividerView = requireView<View>(R.id.verticalDividerView)
        ConfirmBinding(
            root, descView, dialogContainer, dividerView, negativeBtn, positiveBtn, root, titleView,
            verticalDividerView
        )
    }
    /**
     * Written only by showInfo or the dialogInfo setter; read by onCreate and by both click
     * listeners.
     */
    var info: DialogInfo? = null
        private set

    /** Sets info without showing; call show() afterwards. */
    var dialogInfo: DialogInfo?
        get() = info
        set(value) { info = value }

    /**
     * Starts with back press and outside touch both disabled; showInfo later replaces both flags
     * with info.cancelable.
     */
    constructor(
        activity: FragmentActivity,
        themeResId: Int = R.style.iht_TranslucentDialog,
        showDimDialog: Boolean = false
    ) : super(activity, activity, themeResId) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        WindowUtils.applyDim(window, showDimDialog)
    }

    fun showInfo(info: DialogInfo) {
        // Nothing to read means nothing is shown: a title of "  " with a null desc returns here
        // and leaves info and the flags unchanged.
        if (info.title.isBlank() && info.desc.isNullOrBlank()) return
        setCancelable(info.cancelable)
        setCanceledOnTouchOutside(info.cancelable)
        this.info = info
        showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.container)
        // Title and description each hide when blank, so a dialog with only a description shows no
        // empty title row.
        binding.titleView.visibility = if (info?.title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.titleView.text = info?.title
        binding.descView.visibility = if (info?.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.descView.text = info?.desc
        binding.descView.movementMethod = LinkMovementHelper.create()
        // The confirm button is always shown; only the cancel button depends on showCancelBtn.
        binding.positiveBtn.visibility = View.VISIBLE
        binding.positiveBtn.text = info?.confirmText ?: DialogDefaults.defaults?.confirmText()
        binding.positiveBtn.setOnClickListener(ConfirmClickListener(this))
        binding.negativeBtn.visibility =
            if (info?.showCancelBtn == true) View.VISIBLE else View.GONE
        binding.negativeBtn.text = info?.cancelText ?: DialogDefaults.defaults?.cancelText()
        binding.negativeBtn.setOnClickListener(CancelClickListener(this))
        // Because positiveBtn is always visible, the vertical divider shows exactly when the
        // cancel button does.
        binding.verticalDividerView.visibility =
            if (binding.negativeBtn.visibility == View.VISIBLE && binding.positiveBtn.visibility == View.VISIBLE)
                View.VISIBLE else View.GONE
        // A single button gets the full-width bottom background; two buttons get the split left
        // and right shapes.
        if (binding.negativeBtn.visibility != View.VISIBLE) {
            binding.positiveBtn.setBackgroundResource(R.drawable.iht_confirm_dialog_bottom_btn_bg)
        } else {
            binding.positiveBtn.setBackgroundResource(R.drawable.iht_confirm_dialog_right_btn_bg)
            binding.negativeBtn.setBackgroundResource(R.drawable.iht_confirm_dialog_left_btn_bg)
        }
    }
}
