/*
 * Login response whose isNewRegister flag comes from the HTTP status, not from the body.
 */
package com.beltavia.login.base.model

import com.beltavia.common.model.IData

data class LoginRespUser(
    @Transient var isNewRegister: Boolean
) : IData
