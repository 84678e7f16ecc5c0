package shared.modules.config

import app.environment.AppEnvironment

/** WeChat sign-in errors show their code and text in in-house builds only. */
object WechatAuthMessages {
    fun isFormatEnabled(): Boolean = AppEnvironment.isInhouse
}
