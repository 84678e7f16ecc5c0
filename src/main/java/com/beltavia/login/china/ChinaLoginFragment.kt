/*
 * Runs a WeChat login screen: it inflates a login view with a button container, hooks the WeChat
 * button and the agreement checkbox to listeners, and collects flows from ChinaLoginViewModel to
 * drive toasts, the agreement dialog, the loading indicator and the checkbox state. When the view
 * model emits RequireWechat, the fragment sends a SendAuth request carrying a fresh random state
 * and keeps that state in pendingAuthState. onResponse then checks the returned state against it
 * before passing the code to submitCode. Failures at each step go back through
 * viewModel.reportError. binding is assigned in onCreateView and must exist before onViewCreated
 * reads it.
 */
package com.beltavia.login.china

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.transition.CanvasUtils
import com.beltavia.login.base.model.LoginType
import com.beltavia.login.base.ui.LoginView
import com.beltavia.third.party.china.ThirdPartyFragment
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.context.AppContext
import shared.modules.core.widget.text.SafeLinkMovementMethod
import app.ui.toast.ToastThrottle as ToastUtils
import app.io.StringResources as ResourceUtils
import shared.modules.config.AgreementLinks
import shared.modules.config.WechatAuthMessages
import shared.modules.login.base.state.LoadingState
import shared.modules.login.base.state.LoginEvent
import shared.modules.login.china.AgreementConfirmListener
import shared.modules.login.china.AgreementSpan
import shared.modules.login.china.AgreementToggleListener
import shared.modules.login.china.ChinaLoginViewModel
import shared.modules.login.china.R
import shared.modules.login.china.WechatLoginClickListener
import shared.modules.login.china.initWechat
import iht.login.views.BtnContainerBinding
import shared.modules.login.china.event.AgreementEvent
import kotlinx.coroutines.launch
import java.security.SecureRandom

internal class ChinaLoginFragment : ThirdPartyFragment() {


    /**
     * Assigned in onCreateView from the inflated stub; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BtnContainerBinding
    /**
     * The view model is constructed directly on first access, so each fragment instance holds its
     * own.
     */
    private val viewModelLazy = lazy { ChinaLoginViewModel() }
    internal val viewModel: ChinaLoginViewModel by viewModelLazy
    /**
     * State of the one outstanding auth request; it is set just before sending and cleared when an
     * ERR_OK response arrives.
     */
    private var pendingAuthState: String? = null

    /**
     * Formats 16 random bytes as two lowercase hex digits each, giving a 32-character string; for
     * example, byte 0x0a becomes "0a" and byte -1 becomes "ff".
     */
    private fun newAuthState(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }



    /**
     * Wraps the text in an IllegalStateException tagged with the WECHAT login type, so every
     * failure path reports through the view model the same way.
     */
    private fun showError(message: String, cancelled: Boolean = false) {
        viewModel.reportError(LoginType.WECHAT, IllegalStateException(message), cancelled)
    }

    /**
     * The link colours default to a theme colour for normal and fixed dark greys for pressed and
     * active; the fragment itself is passed to each span.
     */
    private fun createAgreementSpan(
        linkUrl: String,
        normalColor: Int = ResourcesCompat.getColor(
            AppContext.instance.resources,
            shared.modules.core.ui.R.color.tutor_color_std_C010,
            null
        ),
        pressedColor: Int = Color.parseColor("#C0222222"),
        activeColor: Int = Color.parseColor("#222222")
    ) = AgreementSpan(normalColor, pressedColor, activeColor, linkUrl, this)

    /**
     * Responses that are not SendAuth results are ignored.
     */
    public override fun onResponse(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) {
            return
        }
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                showError(ResourceUtils.getString(R.string.iht_login_wechat_auth_denied))
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // The cancel case is the only one that passes cancelled = true.
                showError(ResourceUtils.getString(R.string.iht_login_wechat_cancelled), cancelled = true)
            }
            BaseResp.ErrCode.ERR_OK -> {
                // The expected state is read and cleared before the check, so each request can be
                // matched only once; a repeated ERR_OK fails because expectedState is then null.
                val expectedState = pendingAuthState
                pendingAuthState = null
                // A null expected state also covers a response that arrives with no request
                // pending.
                if (expectedState == null || resp.state != expectedState) {
                    showError(ResourceUtils.getString(R.string.iht_login_wechat_failed))
                    return
                }
                // 获取回调code
                viewModel.submitCode(LoginType.WECHAT, resp.code, null, null)
            }
            else -> {

                // With formatting enabled, the message embeds the numeric errCode and errStr;
                // otherwise a generic failure text is shown.
                val errorMessage = if (WechatAuthMessages.isFormatEnabled()) {
                    AppContext.instance.getString(R.string.iht_login_wechat_auth_failed, resp.errCode, resp.errStr)
                } else {
                    // 当失败时显示不同的文案
                    ResourceUtils.getString(R.string.iht_login_login_failed_toast)
                }
                showError(errorMessage)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is taken here, while the fragment is attached, and captured by the
        // coroutine, which runs in viewModelScope rather than the fragment's lifecycle.
        val context = requireContext()
        viewModel.viewModelScope.launch { initWechat(viewModel, context) }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (inflater.inflate(R.layout.iht_login_china_fragment, container, false) as LoginView).apply {
            // Tapping the blank area closes the whole activity.
            onClickBlank = { finishActivity() }
            binding.btnContainerViewStub.layoutResource = R.layout.iht_china_login_container
            val btnContainer = binding.btnContainerViewStub.inflate()
            this@ChinaLoginFragment.binding = BtnContainerBinding.bind(btnContainer)


        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This collector runs in the view's scope, so it lasts until the view is destroyed rather
        // than following the STARTED state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginEvents.collect { event ->
                when (event) {
                    LoginEvent.Success -> {
                        // On success a toast is shown and the activity finishes.
                        ToastUtils.show(ResourceUtils.getString(R.string.iht_login_login_success_toast))
                        finishActivity()
                    }
                    is LoginEvent.Failed -> {
                        // 当错误事件抛出时显示Toast
                        val toastContent = event.message ?: ResourceUtils.getString(R.string.iht_login_login_failed_toast)
                        ToastUtils.show(toastContent)
                    }
                    is LoginEvent.RequireWechat -> {
                        // A null wxApi counts the same as WeChat not being installed.
                        if (wxApi?.isWXAppInstalled != true) {
                            // 本地环境没有安装微信
                            showError(ResourceUtils.getString(R.string.iht_login_wechat_not_installed))
                            // This ends only the handling of this event; collection continues.
                            return@collect
                        }

                        val authState = newAuthState()
                        // The state is stored before sending so that onResponse can verify the
                        // reply.
                        pendingAuthState = authState
                        val sendAuthReq = SendAuth.Req().apply {
                            scope = "snsapi_userinfo"


                            state = authState
                        }
                        // The send result may be null, and only an explicit true counts as sent.
                        val succeedToSend = sendRequest(sendAuthReq) == true

                        if (!succeedToSend) {
                            showError(ResourceUtils.getString(R.string.iht_login_wechat_failed))
                        }
                    }


                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.agreementState.collect { event ->

                when (event) {
                    is AgreementEvent.Show -> {
                        // The description is filled with the policy and terms labels, each paired
                        // with its clickable span.
                        val agreementMsg = CanvasUtils.replaceBracedParams(
                                ResourceUtils.getString(R.string.iht_login_agreement_desc),
                                ResourceUtils.getString(R.string.iht_login_agreement_policy),
                                createAgreementSpan(AgreementLinks.POLICY_URL),
                                ResourceUtils.getString(R.string.iht_login_agreement_terms),
                                createAgreementSpan(AgreementLinks.TERMS_URL)
                        )

                        // The confirm listener receives the triggering event, so confirming can
                        // act on that particular Show request.
                        showDialog(
                                ResourceUtils.getString(R.string.iht_login_agreement_title),
                                agreementMsg,
                                ResourceUtils.getString(R.string.iht_login_agreement_positive),
                                AgreementConfirmListener(this@ChinaLoginFragment, event),
                                ResourceUtils.getString(R.string.iht_login_agreement_negative)
                        )
                    }
                }
            }
        }

        // 控制加载弹窗
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the loading dialog is
            // never shown or dismissed while the fragment is stopped.
            this@ChinaLoginFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect { state ->
                    when (state) {
                        LoadingState.Idle -> dismissLoading()
                        LoadingState.Loading -> showLoading(ResourceUtils.getString(R.string.iht_login_in_progress))
                    }
                }
            }
        }


        // 控制勾选框
        viewLifecycleOwner.lifecycleScope.launch {
            this@ChinaLoginFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The checkbox icon's selected state mirrors agreeChecked, whichever listener
                // changed it.
                viewModel.agreeChecked.collect { checked ->
                    binding.agreementIconView.isSelected = checked
                }
            }
        }

        // Both click handlers take the fragment and act through it.
        binding.wechatSignInBtn.setOnClickListener(WechatLoginClickListener(this@ChinaLoginFragment))

        binding.agreementIconView.setOnClickListener(AgreementToggleListener(this@ChinaLoginFragment))

        // 可点击textView
        if (SafeLinkMovementMethod.instance == null) {
            SafeLinkMovementMethod.instance = SafeLinkMovementMethod()
        }
        binding.agreementDescView.movementMethod = SafeLinkMovementMethod.instance
        // Builds the inline agreement text with the same spans as the dialog, but from a different
        // format string.
        binding.agreementDescView.text = CanvasUtils.replaceBracedParams(
            ResourceUtils.getString(R.string.iht_login_agreement_desc_format),
            ResourceUtils.getString(R.string.iht_login_agreement_policy),
            createAgreementSpan(AgreementLinks.POLICY_URL),
            ResourceUtils.getString(R.string.iht_login_agreement_terms),
            createAgreementSpan(AgreementLinks.TERMS_URL)
        )
    }




    companion object {
        const val INITIAL_VALUE = 0
    }
}
