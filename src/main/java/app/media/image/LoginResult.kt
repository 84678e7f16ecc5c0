/*
 * Models the result of a third-party login: success carries an optional token and profile fields,
 * and failure carries an error message and a cancel flag. Both default the login type to the
 * unknown source value.
 */
package app.media.image

import com.beltavia.business.common.model.ThirdPartyLoginType

sealed interface LoginResult {

    class LoginSuccess(
        val token: String? = null,
        val loginType: String = ThirdPartyLoginType.UNKNOWN.sourceValue,
        val nickname: String? = "",
        val avatar: String? = "",
    ) : LoginResult

    companion object {
        const val defaultState: Int = 0
    }

    class LoginFailure(
        val loginType: String = ThirdPartyLoginType.UNKNOWN.sourceValue,
        val errorMsg: String? = "",
        val userCanceled: Boolean = false,
    ) : LoginResult
}
