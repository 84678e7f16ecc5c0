/*
 * Shows the profile screen: a status bar spacer, a title bar whose left button closes the
 * activity, a login item and, where the environment allows, a host switch button. binding is set
 * in onCreateView and every later method needs it. renderProfile, run once on view creation and
 * again for each login or logout broadcast, detaches the single reused login item and adds it back
 * bound to the current login state. Clicking it opens a region-specific login route when logged
 * out, or switches the login feature off when logged in.
 */
package com.beltavia.sixcolor.profile

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger as Log
import app.context.AppContext
import com.beltavia.common.util.DeviceUtils
import app.environment.AppEnvironment
import app.environment.DomainManager as DomainSettings
import com.beltavia.environment.Area as Region
import com.beltavia.fragment.BaseSingleFragment
import app.router.UrlRouter
import com.beltavia.router.TransitionAnimStyle
import app.host.AppFeatures as LoginService
import app.host.ServiceLocator
import com.beltavia.sixcolor.databinding.ProfileFragmentBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class ProfileFragment : BaseSingleFragment() {
  /**
   * One instance is reused across renders, so it must be detached from its old parent before each
   * add.
   */
  private val loginItemView: ProfileLoginItemView by lazy {
    ProfileLoginItemView(requireContext())
  }

  /**
   * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: ProfileFragmentBinding

  private val loginService: LoginService by lazy {
    ServiceLocator.resolve(LoginService::class.java)
  }

  /**
   * Built once and returned by getBroadcastMap; both actions re-render with isRefresh false.
   */
  private val broadcastFilter by lazy {
    buildBroadcastMap(arrayOf("login", "logout")) { _, _ ->
      renderProfile(false)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = ProfileFragmentBinding.inflate(inflater, container, false).also {
    binding = it
  }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.statusBarPaddingView.layoutParams.let {
      // Height is 0 for an UNKNOWN OS type; otherwise the system status_bar_height, or 72 px when
      // getIdentifier finds no such resource and returns 0.
      it.height = when (DeviceUtils.getOSType()) {
        DeviceUtils.OSType.UNKNOWN -> {
          0
        }
        else -> {
          val resourceId = AppContext.context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
          )
          if (resourceId > 0) {
            AppContext.context.resources.getDimensionPixelSize(resourceId)
          } else {
            72
          }
        }
      }
      // Assigning the params again makes the view request a layout with the new height.
      binding.statusBarPaddingView.layoutParams = it
    }

    binding.titleBar.setLeftClickListener {
      finishActivity()
    }

    renderProfile(true)


    if (AppEnvironment.canSwitchHost()) {
      refreshHeader()
      binding.hostSwitchBtn.setOnClickListener {
        refreshHeader()
      }
    }

  }

  override fun getBroadcastMap(): Pair<BroadcastReceiver, Array<String>> = broadcastFilter


  /**
   * Runs in lifecycleScope, so it is cancelled with the fragment's lifecycle; isRefresh is only
   * logged.
   */
  fun renderProfile(isRefresh: Boolean): Job = lifecycleScope.launch {
      val logined = loginService.isEnabled()
      Log.logger.e("mfl_test")
      Log.logger.d("renderProfile $logined ${isRefresh}")
      (loginItemView.parent as? ViewGroup)?.removeView(loginItemView)
      binding.profileItemContainer.removeAllViews()
      if (logined) {
        // A null token becomes an empty string; clicking then signs out.
        loginItemView.bind(true, loginService.getToken().orEmpty()) { onClickLoginItem(false) }
        binding.profileItemContainer.addView(loginItemView)
      } else {
        loginItemView.bind(false) { onClickLoginItem(true) }
        binding.profileItemContainer.addView(loginItemView)
      }
  }

  private fun onClickLoginItem(isOn: Boolean) {
    if (isOn) {
      // Every region maps to its own login route.
      val host = when (AppEnvironment.region) {
        Region.CHINA -> {
          "iht://login/china"
        }
        Region.OVERSEA -> {
          "iht://login/oversea"
        }
      }
      UrlRouter.openUrlFromFragment(
        this,
        targetUrl = host,
        animStyle = TransitionAnimStyle.MODAL.styleValue,
      )
    } else {
      loginService.runAction { loginService.toggleFeature(false) }
    }
  }

  @SuppressLint("SetTextI18n")
  fun refreshHeader() {
    binding.hostSwitchBtn.isEnabled = true
    binding.hostSwitchBtn.visibility = if (AppEnvironment.canSwitchHost()) View.VISIBLE else View.GONE
    binding.hostSwitchBtn.isActivated = DomainSettings.isSwitched()
    binding.hostSwitchBtn.text =
      "${DomainSettings.host.domainName.uppercase(Locale.ENGLISH)}: ${AppEnvironment.environmentName}"
  }

}
