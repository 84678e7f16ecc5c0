/*
 * Global mutable agreement provider, defaulting to AgreementViewBinder; when it is null, no
 * agreement is shown.
 */
package app.splash

import app.splash.agreement.AgreementViewBinder

object AgreementProviderHolder {

    @JvmField
    var agreementProvider: AgreementViewProvider? = AgreementViewBinder()
}
