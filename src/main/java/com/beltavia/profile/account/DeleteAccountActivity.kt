/*
 * Builds the delete-account screen entirely in onCreate. It inflates the page, resolves each
 * required child view by ID and wraps them in a DeleteAccountBinding, and only then sets the
 * content view. It then sizes a status-bar spacer, tints the back arrow, wires the back and delete
 * buttons to listener objects, fills the warning text and rounds the delete button. The lateinit
 * binding must not be read before onCreate assigns it.
 */
package com.beltavia.profile.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.context.AppContext
import app.io.StringResources
import app.text.RichTextBuilder
import app.dialog.ColorRes
import app.module.profile.LayoutRes
import app.module.profile.DeleteAccountStrings
import app.module.profile.ProfileViewIds
import app.module.profile.account.BackClickListener
import app.module.profile.account.DeleteClickListener
import app.module.profile.databinding.DeleteAccountBinding
import com.beltavia.activity.BaseActivity
import com.beltavia.common.util.DeviceUtils

class DeleteAccountActivity : BaseActivity() {
  companion object {
    private const val NO_FLAGS = 0
  }

  private lateinit var binding: DeleteAccountBinding

  private val lazyDelegate by lazy {
    deleteAccountLazyDelegate()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val root = LayoutInflater.from(this)
      .inflate(LayoutRes.iht_delete_account_page, null, false)

    // Fails the same way a generated view binding does when a required view is absent
    fun missingView(id: Int): Nothing = throw NullPointerException(
      "Missing required view with ID: ".plus(root.resources.getResourceName(id))
    )

    // Each lookup either yields a non-null view or throws through missingView, whose message
    // carries the resource name as Resources.getResourceName formats it, so a layout that drops
    // one of these IDs fails at startup.
    val backIconView = root.findViewById<ImageView>(ProfileViewIds.backIconView)
      ?: missingView(ProfileViewIds.backIconView)
    val deleteAccountBtn = root.findViewById<TextView>(ProfileViewIds.deleteAccountBtn)
      ?: missingView(ProfileViewIds.deleteAccountBtn)
    // The inflated root must be a ConstraintLayout or this cast throws ClassCastException; the
    // same object fills two constructor arguments of the binding below.
    val layout = root as ConstraintLayout
    val statusBarPaddingView = root.findViewById<View>(ProfileViewIds.statusBarPaddingView)
      ?: missingView(ProfileViewIds.statusBarPaddingView)
    val titleView = root.findViewById<TextView>(ProfileViewIds.titleView)
      ?: missingView(ProfileViewIds.titleView)
    val warningDesc1View = root.findViewById<TextView>(ProfileViewIds.warningDesc1View)
      ?: missingView(ProfileViewIds.warningDesc1View)
    val warningDesc2View = root.findViewById<TextView>(ProfileViewIds.warningDesc2View)
      ?: missingView(ProfileViewIds.warningDesc2View)
    val warningTitleView = root.findViewById<TextView>(ProfileViewIds.warningTitleView)
      ?: missingView(ProfileViewIds.warningTitleView)
    binding = DeleteAccountBinding(
      layout,
      backIconView,
      deleteAccountBtn,
      layout,
      statusBarPaddingView,
      titleView,
      warningDesc1View,
      warningDesc2View,
      warningTitleView,
    )
    setContentView(binding.root)
    binding.statusBarPaddingView.apply {
      layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
        // The spacer gets height 0 when DeviceUtils reports an UNKNOWN OS type; otherwise the
        // platform's status_bar_height dimen is looked up by name.
        height = if (DeviceUtils.getOSType() == DeviceUtils.OSType.UNKNOWN) {
          0
        } else {
          val resId = AppContext.get().resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android",
          )
          // getIdentifier returns 0 when no such resource exists, so the ID is converted only when
          // positive; otherwise 72 is assigned directly as the pixel height.
          if (resId > 0) {
            DisplayUtils.dimenToPx(resId)
          } else {
            72
          }
        }
      }
    }
    DrawableCompat.setTint(
      binding.backIconView.drawable,
      ResourcesCompat.getColor(AppContext.get().resources, ColorRes.tutor_color_std_white, null),
    )
    binding.backIconView.setOnClickListener(BackClickListener(this))

    // All three strings go into warningDesc1View, with a line break before the third;
    // warningDesc2View is never given text here.
    binding.warningDesc1View.text = RichTextBuilder().apply {
      append(StringResources.get(DeleteAccountStrings.iht_profile_delete_warning_desc1))
      append(StringResources.get(DeleteAccountStrings.iht_profile_delete_warning_desc2))
      applyStyle(18, true)
      newLine()
      append(StringResources.get(DeleteAccountStrings.iht_profile_delete_warning_desc3))
    }.text

    binding.deleteAccountBtn.setOnClickListener(DeleteClickListener(this))
    // The corner radius is 10 dp converted to pixels and truncated toward zero: at density 2.75
    // that is 27.5, so 27.
    CanvasUtils.clipRoundRect(
      binding.deleteAccountBtn,
      (10 * DisplayUtils.displayMetrics().density).toInt(),
    )
  }
}
