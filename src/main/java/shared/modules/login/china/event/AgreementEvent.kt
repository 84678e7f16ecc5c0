package shared.modules.login.china.event

import com.beltavia.login.base.model.LoginType

sealed interface AgreementEvent {
    /** Sign-in was asked for before the agreement was ticked; confirming continues with [loginType]. */
    class Show(val loginType: LoginType) : AgreementEvent
}
