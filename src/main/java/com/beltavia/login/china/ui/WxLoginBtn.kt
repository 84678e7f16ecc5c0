/*
 * Subclasses LoginBtn unchanged; @JvmOverloads generates both the (Context) and (Context,
 * AttributeSet) constructors.
 */
package com.beltavia.login.china.ui

import android.content.Context
import android.util.AttributeSet
import com.beltavia.login.base.ui.LoginBtn

class WxLoginBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LoginBtn(context, attrs)
