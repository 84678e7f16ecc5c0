/*
 * Asks the user to confirm creating an HD image, and binds an inflated layout into
 * ConfirmDialogBinding by hand in the constructor. onCreate sets that layout as the content,
 * formats the description with coinCount, and restores the saved "disabled alert" flag as the
 * selection state of disableConfirmView. It also wires click listeners that each receive this
 * dialog. recordDisabledConfirmAlert writes the current selection back under the same preference
 * key, so the read and the write must keep using one key name.
 */
package app.image.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.dialog.R.style as StyleIds
import app.io.window.WindowUtils
import com.beltavia.core.storage.kv.KvStore as PreferenceStore
import app.ui.generatedimages.LayoutIds
import app.ui.generatedimages.StringIds
import app.ui.generatedimages.ViewIds
import app.share.binding.ConfirmDialogBinding
import com.beltavia.common.ui.dialog.BaseDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateHdConfirmDialog(
    val activity: FragmentActivity,
    themeResId: Int = StyleIds.iht_TranslucentDialog,
    isOverlay: Boolean = false,
    val onClickConfirmCreateHD: () -> Unit,
) : BaseDialog(activity, activity, themeResId) {

    /**
     * Coin amount shown in the description. It is read only in onCreate, so it must be set before
     * the dialog is first shown, and it stays 0 if never set.
     */
    var coinCount = 0
    val binding: ConfirmDialogBinding

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // isOverlay is used only here, to choose how the window is dimmed.
        WindowUtils.applyDim(window, isOverlay)

        val view = layoutInflater
            .inflate(
                LayoutIds.iht_create_hd_confirm_dialog,
                null,
                false
            )

        // Looks up every required view; the first one that is missing is reported
        var missingId = ViewIds.descView
        val inflated = run findViews@{
            val descView = view.findViewById<TextView>(missingId) ?: return@findViews null
            missingId = ViewIds.dialogContainer
            val dialogContainer = view.findViewById<ConstraintLayout>(missingId) ?: return@findViews null
            missingId = ViewIds.disableConfirmView
            val disableConfirmView = view.findViewById<TextView>(missingId) ?: return@findViews null
            missingId = ViewIds.dividerView
            val dividerView = view.findViewById<View>(missingId) ?: return@findViews null
            missingId = ViewIds.negativeBtn
            val negativeBtn = view.findViewById<TextView>(missingId) ?: return@findViews null
            missingId = ViewIds.positiveBtn
            val positiveBtn = view.findViewById<TextView>(missingId) ?: return@findViews null
            // This cast is not covered by missingId: a root that is not a FrameLayout throws
            // ClassCastException instead of the missing-view error.
            val rootView = view as FrameLayout
            missingId = ViewIds.titleView
            val titleView = view.findViewById<TextView>(missingId) ?: return@findViews null
            missingId = ViewIds.verticalDividerView
            val verticalDividerView = view.findViewById<View>(missingId) ?: return@findViews null
            ConfirmDialogBinding(
                rootView,
                descView,
                dialogContainer,
                disableConfirmView,
                dividerView,
                negativeBtn,
                positiveBtn,
                rootView,
                titleView,
                verticalDividerView
            )
        }

        // missingId still holds the id whose lookup failed; for example, if positiveBtn is absent,
        // the message names ViewIds.positiveBtn.
        binding = inflated
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
    }

    /**
     * Runs in the activity's scope rather than the dialog's, so the write can finish after the
     * dialog is dismissed; the returned Job lets callers wait on it.
     */
    fun recordDisabledConfirmAlert(): Job = activity.lifecycleScope.launch {
        PreferenceStore.put(
            booleanPreferencesKey("user_disabled_hd_confirm_alert"),
            binding.disableConfirmView.isSelected
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.container)

        binding.descView.text = AppContext.get().getString(
            StringIds.iht_image_detail_create_hd_confirm_desc,
            coinCount
        )

        // The read is asynchronous, so the view briefly shows as unselected; a key never stored
        // yields null, and == true turns that into false.
        activity.lifecycleScope.launch {
            binding.disableConfirmView.isSelected =
                PreferenceStore.get(booleanPreferencesKey("user_disabled_hd_confirm_alert")) == true
        }

        binding.cancelView.setOnClickListener(
                DismissClickListener(this)
        )

        binding.confirmView.setOnClickListener(
            ConfirmClickListener(this)
        )
        binding.disableConfirmView.setOnClickListener(ToggleClickListener(this))
    }

}
