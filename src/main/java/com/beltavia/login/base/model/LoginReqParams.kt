/*
 * Request body carrying third-party login credentials and optional profile fields.
 */
package com.beltavia.login.base.model

import com.beltavia.common.model.IData

data class LoginReqParams(
    val thirdSource: String,
    val token: String,
    val nickName: String?,
    val avatarUrl: String?
) : IData
