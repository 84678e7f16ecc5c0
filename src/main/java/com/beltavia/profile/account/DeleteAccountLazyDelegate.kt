package com.beltavia.profile.account

/** The delete page keeps no delegate of its own: its work is done by its click listeners. */
internal fun deleteAccountLazyDelegate() = Unit
