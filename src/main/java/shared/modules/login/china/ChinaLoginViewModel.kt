/*
 * Drives China sign-in. The screen ticks the agreement and starts a login. For WeChat, loginEvents
 * asks the screen for an auth code, which the screen passes back to submitCode. Without the
 * agreement, startLogin emits an agreement event instead, and confirmAgreement ticks the box and
 * retries. submitCode logs in through the repo, loads the user and emits Success or Failed, while
 * loadingState shows the request.
 */
package shared.modules.login.china

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import com.beltavia.account.UserInfoViewModel
import com.beltavia.login.base.model.LoginReqParams
import com.beltavia.login.base.model.LoginType
import com.beltavia.login.base.repo.LoginRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import shared.modules.login.base.state.LoadingState
import shared.modules.login.base.state.LoginEvent
import shared.modules.login.china.event.AgreementEvent

class ChinaLoginViewModel : ViewModel() {
    val agreeChecked = MutableStateFlow(false)
    val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    /**
     * The buffer of eight lets tryEmit succeed while collectors are slow. With no collector at
     * all, emitted events are dropped.
     */
    val loginEvents = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 8)
    val agreementState = MutableSharedFlow<AgreementEvent>(extraBufferCapacity = 8)

    private val repo by lazy { LoginRepo() }

    fun toggleAgreement() {
        agreeChecked.value = !agreeChecked.value
    }

    /** Without the agreement ticked, sign-in waits for the agreement dialog. */
    fun startLogin(type: LoginType) {
        if (!agreeChecked.value) {
            agreementState.tryEmit(AgreementEvent.Show(type))
            return
        }
        // Only WeChat has a next step here; any other type does nothing once the agreement is
        // ticked.
        if (type == LoginType.WECHAT) loginEvents.tryEmit(LoginEvent.RequireWechat)
    }

    fun confirmAgreement(event: AgreementEvent.Show) {
        // Ticking first makes the nested startLogin pass its check, so the dialog is not shown
        // again.
        agreeChecked.value = true
        startLogin(event.loginType)
    }

    /** Signs in with the third party's auth code, then loads the user. */
    fun submitCode(type: LoginType, code: String, nickName: String?, avatarUrl: String?) {
        viewModelScope.launch {
            loadingState.value = LoadingState.Loading
            try {
                val user = repo.login(LoginReqParams(type.sourceValue, code, nickName, avatarUrl))
                val loaded = UserInfoViewModel.instance.onLogin(user.isNewRegister)
                // If loading the user fails after a successful login, the result is still Failed,
                // with no message.
                loginEvents.emit(if (loaded) LoginEvent.Success else LoginEvent.Failed(null))
            } catch (e: TutorApiException) {
                reportError(type, e, false)
            } finally {
                // Loading returns to Idle whether the login succeeds, fails or is cancelled.
                loadingState.value = LoadingState.Idle
            }
        }
    }

    fun reportError(type: LoginType, error: Throwable, cancelled: Boolean) {
        AppLogger.tag("ChinaLogin")
        AppLogger.info("login failed ${type.sourceValue} cancelled=$cancelled ${error.message}")
        // A TutorApiException gives Failed with no message; any other error passes its own message
        // on.
        loginEvents.tryEmit(LoginEvent.Failed(if (error is TutorApiException) null else error.message))
    }
}
