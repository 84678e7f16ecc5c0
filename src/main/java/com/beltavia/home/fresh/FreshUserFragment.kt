/*
 * Shows the new-user home screen and keeps its views in step with FreshUserViewModel. onCreateView
 * builds the binding from required child views; onViewCreated then collects the view model's flows
 * (navigation, profile-entry visibility, start-button state), sizes the status-bar spacer and
 * attaches the click listeners. Login and logout broadcasts pass the new-registration flag and a
 * training-task callback to the view model. onStart and onStop start and tear down the main
 * animation. Because binding is lateinit and set only in onCreateView, every later callback
 * depends on that having run first.
 */
package com.beltavia.home.fresh

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.context.AppContext
import app.environment.AppEnvironment
import app.home.res.IdRes
import app.home.res.LayoutRes
import app.home.res.TaskHomeManager
import app.home.binding.HomeFreshBinding
import app.modules.home.fresh.BgLongClickListener
import app.modules.home.fresh.NavigationEvent
import app.modules.home.fresh.ProfileClickListener
import app.modules.home.fresh.StartButtonClickListener
import app.modules.home.fresh.FreshUserViewModel
import app.router.UrlRouter
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import com.beltavia.router.TransitionAnimStyle
import kotlinx.coroutines.launch

class FreshUserFragment : BaseFragment() {

    companion object {
        const val unusedFlag: Int = 0
    }

    // ViewBinding
    private lateinit var binding: HomeFreshBinding

    // ViewModel
    val viewModel by lazy { FreshUserViewModel() }

    private val actions = arrayOf("login", "logout")

    /**
     * Matches the two actions that onBroadcastReceived handles; the same array instance is
     * returned on each call.
     */
    override fun getBroadcastActions(): Array<String> {
        return actions
    }

    override fun onBroadcastReceived(intent: Intent?) {
        when (intent?.action) {
            "login",
            "logout" -> {
                // Defaults to false when the extra is absent, so a logout broadcast normally
                // reports false.
                val isFirstLogin = intent?.getBooleanExtra("is_new_register", false) ?: false
                // Passed to the view model, not invoked here, so onLoginStateChanged decides
                // whether and when the training task runs.
                val tryStartOrContinueCreateTask: suspend () -> Unit = {
                    TaskHomeManager.runTrainingTask(this@FreshUserFragment, ImageGenTaskType.IMAGE_GEN_FOR_TRAINING)
                }
                // This runs in the fragment's scope: it outlives the view and a stop, and a pending
                // start ends with the page when the home replaces it.
                lifecycleScope.launch {
                    viewModel.onLoginStateChanged(isFirstLogin, tryStartOrContinueCreateTask)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(LayoutRes.iht_fresh_user_fragment, container, false)

        // 找不到必需的子视图时抛出异常
        fun <T : View> findRequired(id: Int): T =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Arguments are positional, so their order must follow the binding constructor's parameter
        // order.
        binding = HomeFreshBinding(
            rootView as ConstraintLayout,
            findRequired(IdRes.backdoorView),
            findRequired(IdRes.bgView),
            findRequired(IdRes.divider1View),
            findRequired(IdRes.divider2View),
            findRequired(IdRes.guide1View),
            findRequired(IdRes.guide2View),
            findRequired(IdRes.guide3View),
            findRequired(IdRes.mainAnimContainer),
            findRequired(IdRes.mainAnimView),
            findRequired(IdRes.noTaskStep1View),
            findRequired(IdRes.noTaskStep2View),
            findRequired(IdRes.noTaskStep3View),
            findRequired(IdRes.noTaskTitleView),
            findRequired(IdRes.profileEntryView),
            findRequired(IdRes.startBtn),
            findRequired(IdRes.statusBarPaddingView),
        )
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // 恢复页面状态时设置信号值
        if (viewModel.resumePending) {
            viewModel.resumeSignal.value = true
        }
        viewModel.resumePending = false
    }

    override fun onStart() {
        super.onStart()

        binding.animView.playAnimation()
        binding.animView.startFrames()
    }

    override fun onStop() {
        super.onStop()
        // Listeners are removed before cancel so that cancelling the set does not send cancel or
        // end callbacks to them.
        binding.animView.run {
            job?.cancel()
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
        }
        viewModel.resumeSignal.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // 页面导航监听
            viewLifecycleOwner.lifecycleScope.launch {
                navigationEvents.collect { event ->
                    when (event) {
                        NavigationEvent.None -> {}
                        is NavigationEvent.Path -> {
                            val path = "iht://${event.path}"
                            UrlRouter.openUrlFromFragment(
                                this@FreshUserFragment,
                                path,
                                animStyle = TransitionAnimStyle.MODAL.styleValue
                            )
                        }
                        is NavigationEvent.Url -> {
                            val url = "iht://${event.url}"
                            UrlRouter.openUrlFromFragment(this@FreshUserFragment, url)
                        }
                    }
                }
            }

            // 控制个人入口显隐
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops on onStop and restarts on onStart; it uses the fragment's
                // lifecycle, but the launch in the view's scope ends it when the view is
                // destroyed.
                this@FreshUserFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    profileVisible.collect { isVisible ->
                        binding.profileEntryView.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }
                }
            }

            // 控制开始按键是否可用
            viewLifecycleOwner.lifecycleScope.launch {
                this@FreshUserFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    startButtonEnabled.collect { isEnable ->
                        binding.startBtn.isEnabled = isEnable
                    }
                }
            }
        }

        // 设置状态栏高度
        binding.statusBarPaddingView.let {
            val params = it.layoutParams
            // An UNKNOWN OS type gives the spacer zero height. Otherwise the platform's
            // status_bar_height dimension is looked up by name, and 72 pixels is used when that
            // lookup returns no id.
            params.height = when (DeviceUtils.getOSType()) {
                DeviceUtils.OSType.UNKNOWN -> 0
                else -> {
                    val resId = AppContext.context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (resId > 0) DisplayUtils.getDimensionPixelSize(resId) else 72
                }
            }
            it.layoutParams = params
        }

        // The radius is 35 dp converted to pixels; at density 3.0 that is 105 px.
        CanvasUtils.clipRoundRect(binding.startBtn, (35 * DisplayUtils.getDisplayMetrics().density).toInt())

        binding.run {
            // Click Listener
            startBtn.setOnClickListener(StartButtonClickListener(this@FreshUserFragment))
            profileEntryView.setOnClickListener(ProfileClickListener(this@FreshUserFragment))

            // Long Click Listener
            if (AppEnvironment.isInhouse) {
                bgView.setOnLongClickListener(BgLongClickListener(this@FreshUserFragment))
            }
        }

        // Runs in the view model's own scope, not the view's, so view teardown does not cancel it.
        viewModel.viewModelScope.launch {
            viewModel.loadTaskModelState()
        }
    }
}
