/*
 * Whether a sign-in request is running. The login view model sets Loading while it submits and
 * Idle afterwards.
 */
package shared.modules.login.base.state

sealed interface LoadingState {
    object Idle : LoadingState
    object Loading : LoadingState
}
