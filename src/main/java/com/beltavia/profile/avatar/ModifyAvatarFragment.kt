/*
 * Shows a bottom popup for changing the avatar. It supplies a solid-color drawable as the popup's
 * blur background, inflates its content into the ViewStub passed in by BottomPopupFragment, and
 * builds a ModifyAvatarBinding from the required views. Two activity-result launchers are
 * registered while the fragment is constructed, and launchPhotoPicker uses one of them so its
 * result reaches PhotoPickerResultCallback. onViewCreated wires the cancel button and content
 * background to listener objects, and a back press finishes the activity.
 */
package com.beltavia.profile.avatar

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.context.AppContext
import app.dialog.ColorRes
import app.module.profile.LayoutRes
import app.module.profile.ProfileViewIds
import app.module.profile.avatar.CancelButtonClickListener
import app.module.profile.avatar.ContentBgClickListener
import app.module.profile.avatar.GalleryResultCallback
import app.module.profile.avatar.PhotoPickerResultCallback
import app.module.profile.databinding.ModifyAvatarBinding
import app.router.UrlRouter
import com.beltavia.fragment.BottomPopupFragment
import com.beltavia.router.TransitionAnimStyle

class ModifyAvatarFragment : BottomPopupFragment() {
  companion object {
    private const val NO_FLAGS = 0
  }

  private val placeholderDrawable: Drawable

  private lateinit var binding: ModifyAvatarBinding

  /**
   * Property initializers and init blocks run in declaration order, so the color is resolved from
   * the application context at construction, before any view exists.
   */
  init {
    placeholderDrawable = ColorDrawable(
      ResourcesCompat.getColor(AppContext.get().resources, ColorRes.tutor_color_std_C013, null)
    )
  }

  /**
   * registerForActivityResult has to be called before the fragment is created; running it as a
   * property initializer keeps that order.
   */
  private val photoPickerLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      PhotoPickerResultCallback(this)
    )

  /**
   * Public, unlike photoPickerLauncher, so code outside this class can launch intents whose
   * results go to GalleryResultCallback.
   */
  val galleryLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      GalleryResultCallback(this)
    )

  override fun getBlurDrawable(): Drawable {
    return placeholderDrawable
  }

  override fun createContentView(contentViewStub: ViewStub): View {
    // The layout resource has to be set before inflate, which replaces the stub in its parent and
    // returns the inflated root.
    contentViewStub.layoutResource = LayoutRes.iht_modify_avatar_fragment
    val view = contentViewStub.inflate()

    // Fails the same way a generated view binding does when a required view is absent
    fun missingView(id: Int): Nothing = throw NullPointerException(
      "Missing required view with ID: ".plus(view.resources.getResourceName(id))
    )

    val cancelButton = view.findViewById<TextView>(ProfileViewIds.cancelButton)
      ?: missingView(ProfileViewIds.cancelButton)
    val contentBgView = view.findViewById<View>(ProfileViewIds.contentBgView)
      ?: missingView(ProfileViewIds.contentBgView)
    val descView = view.findViewById<TextView>(ProfileViewIds.descView)
      ?: missingView(ProfileViewIds.descView)
    val dividerView = view.findViewById<View>(ProfileViewIds.dividerView)
      ?: missingView(ProfileViewIds.dividerView)
    val selectPhotos = view.findViewById<TextView>(ProfileViewIds.selectPhotos)
      ?: missingView(ProfileViewIds.selectPhotos)
    binding = ModifyAvatarBinding(
      view as ConstraintLayout,
      cancelButton,
      contentBgView,
      descView,
      dividerView,
      selectPhotos,
    )
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.cancelButton.setOnClickListener(CancelButtonClickListener(this))
    binding.contentBgView.setOnClickListener(ContentBgClickListener(this))
    // Cancel button corners use 20 dp; at density 2 that is 40 pixels.
    CanvasUtils.clipRoundRect(
      binding.cancelButton,
      (20 * DisplayUtils.displayMetrics().density).toInt(),
    )
  }

  override fun handleBackPress(): Boolean {
    finishActivity()
    finishActivity()
    return true
  }

  fun launchPhotoPicker() {
    UrlRouter.openUrlFromFragment(
      this,
      "iht://" + "photos/picker",
      photoPickerLauncher,
      animStyle = TransitionAnimStyle.MODAL.styleValue,
    )
  }
}
