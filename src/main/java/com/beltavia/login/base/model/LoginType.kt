/*
 * Login providers, each paired with the string value naming its source.
 */
package com.beltavia.login.base.model

enum class LoginType(val sourceValue: String) {
    UNKNOWN("unknown"),
    WECHAT("wechatOpen"),
    GOOGLE("google"),
    FACEBOOK("facebook");

    companion object
}
