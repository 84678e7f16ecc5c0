package shared.modules.login.base.state

sealed interface LoginEvent {
    object Success : LoginEvent
    class Failed(val message: String?) : LoginEvent
    /** The agreement is accepted: the screen asks WeChat for an auth code. */
    object RequireWechat : LoginEvent
}
