package com.beltavia.profile.avatar

/** The clip page keeps no helper of its own: its work is done by its click listeners. */
internal fun clipAvatarLazyHelper() = Unit
