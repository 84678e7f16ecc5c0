/*
 * Marker interface with no members, used as the type of LoginBtn.delegate.
 */
package com.beltavia.login.base.ui

interface LoginBtnDelegate
