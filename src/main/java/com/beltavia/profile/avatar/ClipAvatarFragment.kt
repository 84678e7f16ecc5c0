/*
 * Hosts an image cropper for an avatar. onCreate reads the image URI string from the "image_uri"
 * argument, onCreateView inflates the layout and builds a ClipAvatarBinding from its required
 * views, and onViewCreated wires the cancel and crop buttons and starts loading the image into the
 * CropImageView. The binding exists only after onCreateView, so onViewCreated depends on that
 * lifecycle order.
 */
package com.beltavia.profile.avatar

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.host.AppFeatures
import app.host.ServiceLocator
import app.module.profile.LayoutRes
import app.module.profile.ProfileViewIds
import app.module.profile.avatar.CancelViewClickListener
import app.module.profile.avatar.CropViewClickListener
import app.module.profile.databinding.ClipAvatarBinding
import com.canhub.cropper.CropImageView
import com.beltavia.fragment.BaseFragment

class ClipAvatarFragment : BaseFragment() {
  companion object {
    private const val NO_FLAGS = 0
  }

  lateinit var binding: ClipAvatarBinding

  private var imageUri: String? = null
  private var pendingUri: String? = null

  /**
   * Resolved through ServiceLocator on first access and then cached for the fragment's lifetime.
   */
  val serviceLazy by lazy {
    ServiceLocator.getService(AppFeatures::class.java)
  }

  private val lazyHelper by lazy {
    clipAvatarLazyHelper()
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    imageUri = arguments?.getString("image_uri")
    // A missing or whitespace-only URI closes the host activity; onCreate does not return early,
    // so imageUri can still be null when onViewCreated runs.
    if (imageUri == null || imageUri!!.isBlank()) {
      finishActivity()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(
      LayoutRes.iht_clip_avatar_fragment,
      container,
      false,
    )

    // Fails the same way a generated view binding does when a required view is absent
    fun missingView(id: Int): Nothing = throw NullPointerException(
      "Missing required view with ID: ".plus(root.resources.getResourceName(id))
    )

    // Any absent view throws through missingView with its resource name in the message.
    val cancelView = root.findViewById<TextView>(ProfileViewIds.cancelView)
      ?: missingView(ProfileViewIds.cancelView)
    val cropImageView = root.findViewById<CropImageView>(ProfileViewIds.cropImageView)
      ?: missingView(ProfileViewIds.cropImageView)
    val cropView = root.findViewById<TextView>(ProfileViewIds.cropView)
      ?: missingView(ProfileViewIds.cropView)
    val progressBar = root.findViewById<ProgressBar>(ProfileViewIds.progressBar)
      ?: missingView(ProfileViewIds.progressBar)
    binding = ClipAvatarBinding(
      root as ConstraintLayout,
      cancelView,
      cropImageView,
      cropView,
      progressBar,
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.cancelView.setOnClickListener(CancelViewClickListener(this))
    binding.cropView.setOnClickListener(CropViewClickListener(this))
    // Loading is asynchronous; a null imageUri yields a null Uri here and skips the parse call.
    binding.cropImageView.setImageUriAsync(imageUri?.let { Uri.parse(it) })
    // The cancel view's corners use 16 dp; at density 3 that is 48 pixels.
    CanvasUtils.clipRoundRect(
      binding.cancelView,
      (16 * DisplayUtils.displayMetrics().density).toInt(),
    )
  }
}
