/*
 * Shows a waiting screen while an image generation task, identified by an integer task id from the
 * fragment arguments, is processed. onCreate builds the view model and permission helper only for
 * a positive task id, otherwise it logs and finishes, so later callbacks check whether the view
 * model was set. onCreateView binds the required child views into a binding object. onViewCreated
 * collects the view model's tip, highlighted text and limit flows into the views, starts the
 * polling and tip coroutines in the view model's scope, plays a looping animation and picks the
 * notification control from the current permission state. onDestroy cancels that scope.
 */
package com.beltavia.wait

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.transition.CanvasUtils
import app.logging.AppLogger
import app.module.common.anim.AnimationFrameListener
import app.context.AppContext
import app.logging.event.LogEvent
import app.io.StringResources
import app.text.RichTextBuilder
import app.permission.PermissionType
import app.wait.generate.LayoutIds
import app.wait.generate.PermissionClickListener
import app.wait.generate.StringIds
import app.wait.generate.ViewIds
import app.wait.generate.WaitViewModel
import app.module.wait.binding.WaitGenerateBinding
import app.waiting.state.LimitState
import app.waiting.state.RemainState
import app.waiting.state.TipTextState
import app.util.DisplayUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import com.beltavia.permission.PermissionHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WaitGenerateFragment : BaseFragment() {

    lateinit var viewModel: WaitViewModel
    lateinit var binding : WaitGenerateBinding
    lateinit var permissionHelper: PermissionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or missing key yields 0, which the check below treats as
        // invalid.
        val taskId = arguments?.getInt("generated_images_task_id") ?: 0
        val remainMins = arguments?.getInt("waiting_task_remain_minutes") ?: 0
        val needShowTimesAlertFirst = arguments?.getBoolean("need_show_times_alert")?: false
        // Any taskId of 0 or less logs an error and finishes, leaving viewModel and
        // permissionHelper uninitialized.
        if (taskId <= 0) {
            AppLogger.logger.tag("WaitGenerate_Fragment")
            AppLogger.logger.error(IllegalArgumentException("invalid taskId=$taskId"), "")
            finishActivity()
        } else {
            // The view model is constructed directly here, so its coroutine scope is cancelled by
            // hand in onDestroy.
            viewModel = WaitViewModel(taskId, remainMins, needShowTimesAlertFirst)
            permissionHelper = PermissionHelper(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.iht_wait_generate_fragment, container, false)

        // 绑定布局中必需的子 View，缺失时报出对应的 id
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val generateTextView = view.findViewById<TextView>(ViewIds.generateTextView)
            ?: missingView(ViewIds.generateTextView)
        val generateTipsView = view.findViewById<TextView>(ViewIds.generateTipsView)
            ?: missingView(ViewIds.generateTipsView)
        val mainAnimView = view.findViewById<LottieAnimationView>(ViewIds.mainAnimView)
            ?: missingView(ViewIds.mainAnimView)
        val notifyBtn = view.findViewById<TextView>(ViewIds.notifyBtn)
            ?: missingView(ViewIds.notifyBtn)
        val notifyOpenedContainer = view.findViewById<LinearLayout>(ViewIds.notifyOpenedContainer)
            ?: missingView(ViewIds.notifyOpenedContainer)
        val progressView = view.findViewById<TextView>(ViewIds.progressView)
            ?: missingView(ViewIds.progressView)
        val statusBarPaddingView = view.findViewById<View>(ViewIds.statusBarPaddingView)
            ?: missingView(ViewIds.statusBarPaddingView)
        val titleBar = view.findViewById<TitleBar>(ViewIds.titleBar)
            ?: missingView(ViewIds.titleBar)

        // The layout root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException here.
        val root = view as LinearLayout
        binding = WaitGenerateBinding(
            root,
            generateTextView,
            generateTipsView,
            mainAnimView,
            notifyBtn,
            notifyOpenedContainer,
            progressView,
            statusBarPaddingView,
            titleBar
        )
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because reading an unset lateinit viewModel after an invalid taskId
        // would throw.
        if (::viewModel.isInitialized) viewModel.viewModelScope.cancel()
    }

    override fun handleBackPress(): Boolean {
        // Back always closes with RESULT_CLOSE and returns true to mark the press as handled.
        setResultAndFinish(RESULT_CLOSE)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired up when onCreate rejected the taskId.
        if (!::viewModel.isInitialized) return

        //监听实时 tip
        val tipStateFlow = this.viewModel.tipState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so hidden views are not updated.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                tipStateFlow.collect { tipState ->
                    if (tipState is RemainState.RemainTip) {
                        binding.progressView.text = AppContext.getInstance().getString(StringIds.iht_waiting_remain_format, tipState.remainMins)
                        // Invisible rather than gone, so the tip row keeps its space when the tip
                        // is blank.
                        binding.generateTipsView.isInvisible = tipState.tip.isNullOrBlank()
                        binding.generateTipsView.text = tipState.tip
                    }
                }
            }
        }

        // 监听高亮 textState
        val textStateFlow = this.viewModel.textState
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                textStateFlow.collect { textState ->
                    val highlightText = when (textState) {
                        is TipTextState.DynamicText -> {
                            // DynamicText is coloured with its highlight colour, and a null text
                            // becomes null, which hides the view.
                            if (textState.dynamicText != null) {
                                RichTextBuilder().apply {
                                    appendText(textState.dynamicText)
                                    setTextColor(textState.highlightColor)
                                }.content
                            } else null
                        }
                        is TipTextState.PlainText -> {
                            if (textState.dynamicText != null) {
                                RichTextBuilder().apply {
                                    appendText(textState.dynamicText)
                                    // Font size is 26 scaled by screen density, e.g. density 3.0
                                    // gives 78 pixels.
                                    setFont((26 * DisplayUtils.getDisplayMetrics().density).toInt(), false)
                                }.content
                            } else null
                        }
                        // EmptyText maps to an empty string, which hides the view just as null
                        // does.
                        TipTextState.EmptyText -> ""
                    }
                    // Only non-blank text is placed into the format string, replacing the dynamic
                    // parameter placeholder; otherwise the view is gone.
                    binding.generateTextView.isGone = highlightText.isNullOrBlank()
                    if (!highlightText.isNullOrBlank()) {
                        binding.generateTextView.text = CanvasUtils.replaceParams(
                            StringResources.getString(StringIds.iht_waiting_text_format),
                            mapOf(StringResources.getString(StringIds.iht_waiting_text_dynamic_param) to highlightText)
                        )
                    }
                }
            }
        }

        // 监听生图次数限制
        val limitStateFlow = this.viewModel.limitState
        // Unlike the two collectors above, this one runs on the fragment's lifecycleScope without
        // repeatOnLifecycle, so it keeps collecting while the view is stopped, until the fragment
        // is destroyed.
        lifecycleScope.launch {
            limitStateFlow.collect { limitState ->
                when (limitState) {
                    // Available closes the page with the same RESULT_CLOSE as back, and Exhausted
                    // changes nothing.
                    LimitState.Available -> setResultAndFinish(RESULT_CLOSE)
                    LimitState.Exhausted -> { }
                    is LimitState.Limited ->  {
                        // The title receives the total limit and the remaining count, e.g.
                        // limitTimes 5 and todayCreatedTimes 3 give 5 and 2.
                        val title = AppContext.getInstance().getString(StringIds.iht_times_warning_title, limitState.limitTimes, limitState.limitTimes - limitState.todayCreatedTimes)
                        val confirmText = StringResources.getString(StringIds.iht_times_warning_confirm_btn)
                        showDialog(
                            title = title,
                            confirmText = confirmText,
                            cancelable = false,
                            showCancelBtn = false
                        )
                    }
                }
            }
        }

        // 刘海屏上方padding
        binding.statusBarPaddingView.apply {
            val lp = layoutParams
            // On a recognised OS type the spacer takes the system status bar height, falling back
            // to 72 pixels if that resource is absent; an unknown OS type gets 0.
            lp.height = if (DeviceUtils.getOSType() != DeviceUtils.OSType.UNKNOWN) {
                val statusBarHeightId = AppContext.getInstance().resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarHeightId > 0) DisplayUtils.getDimensionPixelSize(statusBarHeightId) else 72
            } else 0
            layoutParams = lp
        }
        binding.titleBar.setLeftClickListener {
            handleBackPress()
        }

        viewModel.apply {
            // 【初始化轮询状态】
            val pollingTaskId = taskId
            // All three coroutines run in viewModelScope, so they outlive the view and stop only
            // when onDestroy cancels that scope.
            viewModelScope.launch { pollStatus(pollingTaskId) }

            // 【有剩余时间时先展示】
            if (remainMins > 0) tipFlow.value = RemainState.RemainTip(remainMins)
            viewModelScope.launch { updateColorTips() }

            viewModelScope.launch { collectWaitingPageInfo() }
        }

        //【主动画】
        binding.mainAnimView.apply {
            // The animation loops without end at 0.9 times normal speed.
            this.repeatCount = LottieDrawable.INFINITE
            this.speed = 0.9f
            // Any running animation and earlier listeners are cleared before the asset is set, so
            // only the frame listener added below stays attached.
            cancelAnimation()
            clearAnimation()
            removeAllLottieOnCompositionLoadedListener()
            removeAllUpdateListeners()

            setAnimation("lottie/generating/data.json")
            setImageAssetsFolder("lottie/generating/images")

            val frameListener = AnimationFrameListener(this, null)
            addAnimatorUpdateListener(frameListener)
            playAnimation()
        }

        //【开启推送通知按钮】
        var isGranted = true
        // A single denied permission in the notification group counts as not granted, and the loop
        // stops at the first one.
        for (permission in PermissionType.NOTIFICATION.permissions()) {
            if (ContextCompat.checkSelfPermission(permissionHelper.fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false
                break
            }
        }
        updateNotifyVisibility(isNotifyAuthorized = isGranted)
        // Taps go to PermissionClickListener, which is given this fragment.
        binding.notifyBtn.setOnClickListener(PermissionClickListener(this))
        val reportEvent = LogEvent(null).apply {
            putExtra("keyfrom", arguments?.getString("keyfrom"))
        }
        // The display event carries the keyfrom argument, which may be null.
        reportEvent.report("/event/WaitingPage/Display")
    }

    /**
     * Exactly one of the two controls is visible: the button when not authorized, the opened
     * container when authorized.
     */
    fun updateNotifyVisibility(isNotifyAuthorized: Boolean) {
        binding.notifyBtn.isVisible = !isNotifyAuthorized
        binding.notifyOpenedContainer.isVisible = isNotifyAuthorized
    }

    companion object {
        /**
         * This one result code is used both for back or title bar closing and for the Available
         * limit state.
         */
        const val RESULT_CLOSE = -1
    }
}
