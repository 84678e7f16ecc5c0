/*
 * Holds basic profile fields; the id defaults to zero and the strings default to empty.
 */
package com.beltavia.account.models

import com.beltavia.common.model.IData

data class UserProfileInfo(
    val userId: Int = 0,
    val nickname: String? = "",
    val avatar: String? = "",
    val invitationCode: String? = ""
) : IData
