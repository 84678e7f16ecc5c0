/*
 * Shows a loading dialog with a progress bar and an optional message. The message is read once, in
 * onCreate, so it must be set before the dialog is created; a null or blank message hides the text
 * view. The binding is inflated lazily and throws if the layout lacks a required view.
 */
package app.dialog.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.R
import app.ui.binding.common.FrameBinding
import app.io.window.WindowUtils
import com.beltavia.common.ui.dialog.BaseDialog

class LoadingDialog : BaseDialog {
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.iht_loading_dialog, null, false)
        // Each required view must exist in the inflated layout
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val loadingMsg = requireView<TextView>(R.id.loadingMsg)
        val progressBar = requireView<ProgressBar>(R.id.progressBar)
        val root = view as FrameLayout
        FrameBinding(root, loadingMsg, progressBar, root)
    }
    /**
     * Read only in onCreate, so a change made after the dialog is created does not reach the view
     * through this code.
     */
    var message: String? = null

    /**
     * Back press and outside touch are both disabled here, and nothing in this class enables them
     * again.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.container)
        binding.loadingMsg.visibility =
            if (message.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.loadingMsg.text = message
    }
}
