package shared.modules.login.china

import android.content.Context
import android.view.View
import app.router.UrlRouter
import app.text.link.ClickableSpanBase
import com.beltavia.login.base.model.LoginType
import com.beltavia.login.china.ChinaLoginFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import shared.modules.login.china.event.AgreementEvent

internal class WechatLoginClickListener(private val fragment: ChinaLoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.startLogin(LoginType.WECHAT)
    }
}

internal class AgreementToggleListener(private val fragment: ChinaLoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.toggleAgreement()
    }
}

/** The agreement dialog's positive button: ticks the agreement and goes on signing in. */
internal class AgreementConfirmListener(
    private val fragment: ChinaLoginFragment,
    private val event: AgreementEvent.Show
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.confirmAgreement(event)
    }
}

/** A policy or terms link in the agreement text: opens the page. */
internal class AgreementSpan(
    normalColor: Int,
    pressedColor: Int,
    activeColor: Int,
    private val linkUrl: String,
    private val fragment: ChinaLoginFragment
) : ClickableSpanBase(normalColor, activeColor, pressedColor) {
    override fun onClick(widget: View) {
        UrlRouter.openUrlFromFragment(fragment, linkUrl)
    }
}

/** Registers the app with WeChat before the first request. */
@Suppress("UNUSED_PARAMETER")
suspend fun initWechat(viewModel: ChinaLoginViewModel, context: Context) {
    WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID")
}
