package shared.modules.config

import app.environment.WebLinks

/** The agreement pages a user accepts when signing in. */
object AgreementLinks {
    val POLICY_URL: String get() = WebLinks.privacyPolicyUrl
    val TERMS_URL: String get() = WebLinks.termsUrl
}
