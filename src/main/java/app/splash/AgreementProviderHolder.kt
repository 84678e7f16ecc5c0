package app.splash

object AgreementProviderHolder {

    /**
     * JvmField makes this a plain static field; while null, onboarding skips the agreement.
     */
    @JvmField
    var agreementProvider: AgreementViewProvider? = null
}
